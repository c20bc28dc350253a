package com.novell.service.ndps;

/**
 * A set of notification preferences that defines a unique event generation and
 * delivery scenario for a registration.
 */
public class EventHandlingProfile
{
    public static final int NWDP_PERSISTENCE_PERMANENT = 0;
    public static final int NWDP_PERSISTENCE_VOLATILE = 1;
    
    private int profileId;
    private int persistence;
    private int languageId;
    private QualifiedName consumerName;
    private NotifyDeliveryAddress deliveryAddress;
    private NotifyEventObject[] eventObjectSet;

    /**
     * Constructor for an new <code>EventHandlingProfile</code>
     * 
     * @param p NWDP_PERSISTENCE_PERMANENT or NWDP_PERSISTENCE_VOLATILE
     * @param l language id of messages
     * @param c user-defined consumer name
     * @param d delivery address for consumer
     * @param e list of events with their corresponding source objects
     */
    public EventHandlingProfile(int p, int l, QualifiedName c, NotifyDeliveryAddress d, NotifyEventObject[] e)
    {
        // -1 marks a profile with no identifier assigned yet. The other constructor takes the
        // identifier from the caller.
        this.profileId = -1; // not yet assigned
        this.persistence = p;
        this.languageId = l;
        // c, d and e must be non-null. Each is cloned, so later changes by the caller do not reach
        // this profile.
        this.consumerName = (QualifiedName) c.clone();
        this.deliveryAddress = (NotifyDeliveryAddress) d.clone();
        // Cloning the array is shallow: the array is new, but its NotifyEventObject elements are
        // shared with the caller.
        this.eventObjectSet = (NotifyEventObject[]) e.clone();
    }

    public EventHandlingProfile(int i, int p, int l, QualifiedName c, NotifyDeliveryAddress d, NotifyEventObject[] e)
    {
        this.profileId = i;
        this.persistence = p;
        this.languageId = l;
        this.consumerName = (QualifiedName) c.clone();
        this.deliveryAddress = (NotifyDeliveryAddress) d.clone();
        this.eventObjectSet = (NotifyEventObject[]) e.clone();
    }

    /**
     * @return int event handling profile identifier
     */
    public int getProfileId()
    {
        return this.profileId;
    }

    /**
     * @return int Persistence of Profile
     * (NWDP_PERSISTENCE_PERMANENT or NWDP_PERSISTENCE_VOLATILE)
     */
    public int getPersistence()
    {
        return this.persistence;
    }
    
    /**
     * Language ID of messages generated according to this profile.
     * 
     * @return int language id of profile
     */
    public int getLanguageId()
    {
        return this.languageId;
    }

    /**
     * Name of consumer for this profile.
     * 
     * @return QualifiedName of consumer
     */
    public QualifiedName getConsumerName()
    {
        // The getters return the stored objects themselves, not copies, so callers that change
        // them change this profile.
        return this.consumerName;
    }

    /**
     * Delivery address used to send generated event notifications.
     * 
     * @return NotifyDeliveryAddress with encoded delivery address
     */
    public NotifyDeliveryAddress getDeliveryAddress()
    {
        return this.deliveryAddress;
    }


    /**
     * @param newDeliveryAddress NotifyDeliveryAddress to clone
     */
    public void setDeliveryAddress(NotifyDeliveryAddress newDeliveryAddress)
    {
        // newDeliveryAddress must be non-null. It is cloned, just as in the constructors.
        this.deliveryAddress = (NotifyDeliveryAddress) newDeliveryAddress.clone();
    }
    
    /**
     * @return NotifyEventObject list
     */
    public NotifyEventObject[] getEventObjectSet()
    {
        // Returns the stored array itself, whereas the setter copies. Writing into the result
        // changes this profile.
        return this.eventObjectSet;
    }

    /**
     * @param newEventObjectSet NotifyEventObject[] to assign to the EventObjectSet attribute
     */
    public void setEventObjectSet(NotifyEventObject[] newEventObjectSet)
    {
        this.eventObjectSet = (NotifyEventObject[]) newEventObjectSet.clone();
    }
}
