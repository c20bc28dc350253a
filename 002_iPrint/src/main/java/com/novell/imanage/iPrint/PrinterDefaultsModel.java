package com.novell.imanage.iPrint;

import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.NameOrOid;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.ResourceManager;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;

/**
 * PrinterDefaultsModel class defines the model for the
 * Printer Defaults Property Page.  It manages the job and
 * document defaults and limits of the printer.
 * 
 * @see PrinterDefaultsPage
 */
public class PrinterDefaultsModel
{
    // NDPS defined constants
    private static final int DEFAULT_COPIES = 1;
    /**
     * Used when the stored copies limit is missing or below 1.
     */
    private static final int DEFAULT_COPIES_LIMIT = 255;

    // iPrint defined constants
    private static final int MEDIUM_PRIORITY = 50;
    /**
     * A stored priority of 0 reads as 50 for the default and 100 for the limit. A limit of 100 is
     * saved by removing the attribute, which reads back as 100.
     */
    private static final int HIGH_PRIORITY = 100;

    /**
     * NONE is no banner, AUTO is a banner attribute with a null value, and SEL is a named banner.
     */
    private static final int BANNER_NONE = 0;
    private static final int BANNER_AUTO = 1;
    private static final int BANNER_SEL = 2;
    
    /**
     * Literal text standing for the AUTO banner state between getBanner, the form and setBanner.
     */
    private static final String NULL_STRING = "null";

    private PrinterAgentWrapper paw;

    private ResourceManager rm = null;

    // Defaults & limits attributes
    private int priority;
    private int priorityLimit;
    private int copies;
    private int copiesLimit;
    private StringList banners;
    private int bannerState;
    private String banner;
    private boolean bannerLocked;
    private StringList mediaSupported;
    private NameOrOid[] mediaOIDs;
    private NameOrOid mediaOID;
    private String media;
    private boolean mediaLocked;   

    /**
     * Set by the setters only on a real change, and cleared only after apply has written all four
     * objects. Apply writes nothing while it is false.
     */
    boolean changeMade = false;

    //-------------------- constructors --------------------
    /** Creates a new PrinterDefaultsModel object. */
    public PrinterDefaultsModel(DirPropertyBook book, TaskContext context) throws NDPSException, NamingException
    {
        super();
        
        // The wrapper is shared through the property book cache under this key, so pages of the
        // same book reuse one wrapper.
        Hashtable cache = book.getCache();
        paw = (PrinterAgentWrapper)cache.get("NDPS.PrinterAgentWrapper");
        if (paw == null)
        {
            paw = new PrinterAgentWrapper(book.getNSObject(), context);
            cache.put("NDPS.PrinterAgentWrapper", paw);
        }
        
        read(context);
    }

    //-------------------- public methods --------------------
    /**
     * Read the supported media, the banners and the job and document
     * defaults and limits, and save their values in the model.
     * Media values are NameOrOid's; a NameOrOid of type 2 holds a name,
     * otherwise the value for the Oid is interpreted by looking up the
     * Media Identifier Library.
     * @param context TaskContext input parameter.
     * @throws NDPSException
     *    Exceptional condition in read NDPS PrinterAgent attribute values.
     * @throws NamingException
     *    Naming exception while reading LDAP objects attributes.
     */
    private void read(TaskContext context) throws NDPSException, NamingException
    {
        // Initialize all the lists
        banners = new StringList();
        // Both lists start empty on each read so entries are not appended twice.
        mediaSupported = new StringList();

        //Load the values for the required attributes into memory
        Oid[] attSet = new Oid[] {
            Oid.NDPS_ATT_MEDIA_SUPPORTED, Oid.NDPS_ATT_PRT_CUR_RESOURCE_SERV};
        paw.loadAttributeSet(attSet);

        // Process Media Supported
        NamingEnumeration mSList = paw.getAttributeValues(Oid.NDPS_ATT_MEDIA_SUPPORTED);

        ArrayList al = new ArrayList();

        if (mSList != null)
        {
            while (mSList.hasMore())
            {
               al.add(mSList.next());
            }
        }

        // mediaOIDs keeps the order in which the values were read, and mediaSupported below is
        // filled in the same order.
        mediaOIDs = new NameOrOid[al.size()];
        mediaOIDs = (NameOrOid[]) al.toArray(mediaOIDs);

        String name;
        for (int i = 0; i < mediaOIDs.length; i++)
        {
            name = null;

            if (mediaOIDs[i].getType() == 2)
                name = mediaOIDs[i].getName();
            else
                name = paw.interpret(mediaOIDs[i].getOid());

            // The option value is the array index; for example, the third medium gets "2".
            // setMedia maps that index back into mediaOIDs, so both must keep the same order.
            mediaSupported.add(name, String.valueOf(i), context);
        }

        // Process Resource Manager for Banners
        if (rm == null)
        {
            try
            {
                rm = paw.getResourceManager();
            }
            catch (NDPSException e)
            {
                /*Ignored so that at least a part of the page can be displayed.*/
            }
        }

        if (rm != null)
        {
            String[] roBanners = null;

            try
            {
                roBanners = rm.getBanners(0);
            }
            catch (NDPSException ne)
            {
                /*Getting this exception could result in Banners being empty.*/
            }
            // A failed getBanners leaves roBanners null and the banner list empty, while the rest
            // of the page still loads.
            if (roBanners != null)
            {
                for (int i = 0; i < roBanners.length; i++)
                   banners.add(roBanners[i]);
            }
        }

        readJobDefaults();
        readJobLimits();

        readDocDefaults();
        readDocLimits();
    }

    /**
     * Read Job defaults attributes and save their value in the model
     */
    private void readJobDefaults() throws NDPSException, NamingException
    {
        Oid[] attSet = new Oid[] {
            Oid.NDPS_ATT_JOB_BANNER_REQUESTED, Oid.NDPS_ATT_JOB_PRIORITY};

        paw.loadConfigObjAttributeSet(Oid.NDPS_OC_JOB_DEFAULTS, attSet);

        Attribute attr = paw.getAttribute(Oid.NDPS_ATT_JOB_BANNER_REQUESTED);
        banner = paw.getAttributeValueString(Oid.NDPS_ATT_JOB_BANNER_REQUESTED);

        // An absent attribute gives NONE, a present attribute with a null value gives AUTO, an
        // empty value gives NONE, and any other value is a selected banner.
        if (attr == null)
        {
            bannerState = BANNER_NONE;
        }
        else if (banner == null)
        {
            bannerState = BANNER_AUTO;
        }
        else if (banner.equalsIgnoreCase(""))
        {
            bannerState = BANNER_NONE;
        }
        else
        {
            bannerState = BANNER_SEL;
        }

        priority = paw.getAttributeValueInt(Oid.NDPS_ATT_JOB_PRIORITY);

        // A stored 0 is treated as no default and shown as medium.
        if (priority == 0)
        {
            priority = MEDIUM_PRIORITY;
        }
    }

    /**
     * Read Job limits attributes and save their value in the model
     */
    private void readJobLimits() throws NDPSException, NamingException
    {
        // The lock is the presence of a banner attribute in the limits object. Its value is not
        // read.
        bannerLocked = false;

        Oid[] attSet = new Oid[] {
            Oid.NDPS_ATT_JOB_BANNER_REQUESTED, Oid.NDPS_ATT_JOB_PRIORITY};

        paw.loadConfigObjAttributeSet(Oid.NDPS_OC_JOB_LIMITS, attSet);

        if (paw.getAttribute(Oid.NDPS_ATT_JOB_BANNER_REQUESTED) != null)
        {
            bannerLocked = true;
        }

        priorityLimit = paw.getAttributeValueInt(Oid.NDPS_ATT_JOB_PRIORITY);

        // A stored 0 means no limit and is shown as the highest priority. This matches
        // applyJobLimits, which removes the attribute for that value.
        if (priorityLimit == 0)
        {
            priorityLimit = HIGH_PRIORITY;
        }
    }

    /**
     * Read Document defaults attributes and save their value in the model
     */
    private void readDocDefaults() throws NDPSException, NamingException
    {
        // With no media selected the default stays "". readDocLimits compares against this value,
        // so it must run after this method.
        media = "";

        Oid[] attSet = new Oid[] {
            Oid.NDPS_ATT_COPY_COUNT, Oid.NDPS_ATT_PAGE_MEDIA_SELECT};

        paw.loadConfigObjAttributeSet(Oid.NDPS_OC_DOC_DEFAULTS, attSet);

        copies = paw.getAttributeValueInt(Oid.NDPS_ATT_COPY_COUNT);

        // Copy counts below 1 are replaced; for example, a stored 0 reads as 1.
        if (copies < 1)
        {
            copies = DEFAULT_COPIES;
        }
        mediaOID = (NameOrOid) paw.getAttributeValue(Oid.NDPS_ATT_PAGE_MEDIA_SELECT);

        if (mediaOID != null)
        {
            if (mediaOID.getType() == 2)
                media = mediaOID.getName();
            else
                media = paw.interpret(mediaOID.getOid());
        }
    }

    /**
     * Read Document limits attributes and save their value in the model
     */
    private void readDocLimits() throws NDPSException, NamingException
    {
        mediaLocked = false;
        
        Oid[] attSet = new Oid[] {
            Oid.NDPS_ATT_COPY_COUNT, Oid.NDPS_ATT_PAGE_MEDIA_SELECT};

        paw.loadConfigObjAttributeSet(Oid.NDPS_OC_DOC_LIMITS, attSet);

        copiesLimit = paw.getAttributeValueInt(Oid.NDPS_ATT_COPY_COUNT);

        if (copiesLimit < 1)
        {
            copiesLimit = DEFAULT_COPIES_LIMIT;
        }

        NameOrOid limOID = (NameOrOid) paw.getAttributeValue(Oid.NDPS_ATT_PAGE_MEDIA_SELECT);

        if (limOID != null)
        {
            String name = null;

            if (limOID.getType() == 2)
                name = limOID.getName();
            else
                name = paw.interpret(limOID.getOid());

            if (name != null)
            {
                // Media counts as locked only when the limit names the same medium as the default,
                // compared ignoring case.
                if (name.equalsIgnoreCase(media))
                    mediaLocked = true;
            }
        }
    }

    /**
     * Only save changes if something was changed.
     */
    public void apply() throws NDPSException, NamingException
    {
        if (changeMade)
        {
            // Do the Limits first so the Defaults are within the Limits.
            applyJobLimits();
            applyJobDefaults();

            applyDocLimits();
            applyDocDefaults();

            // If any apply step throws, changeMade stays true and the next apply writes all four
            // objects again.
            changeMade = false;
        }
    }

    /**
     * Update the Job attributes.
     * If Banner is NONE and Banner Locked is false, then remove the
     * attribute, otherwise write the banner value.
     */
    public void applyJobDefaults() throws NDPSException, NamingException
    {
        paw.resetAttributeSet(Oid.NDPS_OC_JOB_DEFAULTS);

        paw.setAttributeValue(Oid.NDPS_ATT_JOB_PRIORITY, priority);

        // A locked NONE banner is still written, using the banner value held in the model.
        if ((bannerState == BANNER_NONE) && (bannerLocked == false))
        {
            paw.removeAttribute(Oid.NDPS_OC_JOB_DEFAULTS, Oid.NDPS_ATT_JOB_BANNER_REQUESTED);
        }
        else
        {
            paw.setAttributeValue(Oid.NDPS_ATT_JOB_BANNER_REQUESTED, banner);
        }

        /*If any attributes were changed, save them now.*/
        if (paw.getAttributeCount() != 0)
            paw.saveAttributeSet();
    }

    /**
     * Update the JobLimits attributes.
     * The priority limit is removed when it is the highest priority and
     * the banner is removed when it is not locked; the others are saved.
     */
    public void applyJobLimits() throws NDPSException, NamingException
    {
        paw.resetAttributeSet(Oid.NDPS_OC_JOB_LIMITS);

        Attributes attrs = new BasicAttributes();

        // Removals are collected in attrs and done after saveAttributeSet, as a separate call on
        // the limits object.
        if (priorityLimit == HIGH_PRIORITY)
        {
            attrs.put(new BasicAttribute(Oid.NDPS_ATT_JOB_PRIORITY.getString()));
        }
        else
        {
            paw.setAttributeValue(Oid.NDPS_ATT_JOB_PRIORITY, priorityLimit);
        }

        if (bannerLocked)
        {
            paw.setAttributeValue(Oid.NDPS_ATT_JOB_BANNER_REQUESTED, banner);
        }
        else
        {
            attrs.put(new BasicAttribute(Oid.NDPS_ATT_JOB_BANNER_REQUESTED.getString()));
        }

        // The save is skipped when nothing was set; for example, a limit of 100 with no banner
        // lock only removes attributes.
        if (paw.getAttributeCount() != 0)
                paw.saveAttributeSet();             

        /*If there were any attributes removed, remove them now*/
        if (attrs.size() != 0)
        {
            paw.removeAttributes(Oid.NDPS_OC_JOB_LIMITS, attrs);
        }
    }    

    /**
     * Update the DocDefaults attributes.  The Copy counts are always
     * saved.  If PageMediaSelect is selected, save, otherwise remove
     * the attribute.
     */
    public void applyDocDefaults() throws NDPSException, NamingException
    {
        paw.resetAttributeSet(Oid.NDPS_OC_DOC_DEFAULTS);

        paw.setAttributeValue(Oid.NDPS_ATT_COPY_COUNT, copies);

        if (mediaOID != null)
        {
            paw.setAttributeValue(Oid.NDPS_ATT_PAGE_MEDIA_SELECT, mediaOID);
        }
        else
        {
            paw.removeAttribute(Oid.NDPS_OC_DOC_DEFAULTS, Oid.NDPS_ATT_PAGE_MEDIA_SELECT);
        }

        if (paw.getAttributeCount() != 0)
            paw.saveAttributeSet();
    }

    /**
     * Update the DocLimits attributes.
     * The copies limit is always saved.  If the media is locked and
     * selected, save it, otherwise remove the attribute.
     */
    public void applyDocLimits() throws NDPSException, NamingException
    {
        paw.resetAttributeSet(Oid.NDPS_OC_DOC_LIMITS);

        paw.setAttributeValue(Oid.NDPS_ATT_COPY_COUNT, copiesLimit);

        // The lock is stored as the default medium, mirroring readDocLimits, which reports a lock
        // when the two match.
        if (mediaLocked && (mediaOID != null))
        {
            paw.setAttributeValue(Oid.NDPS_ATT_PAGE_MEDIA_SELECT, mediaOID);
        }
        else
        {
            paw.removeAttribute(Oid.NDPS_OC_DOC_LIMITS, Oid.NDPS_ATT_PAGE_MEDIA_SELECT);
        }

        if (paw.getAttributeCount() != 0)
            paw.saveAttributeSet();
    }    


    //-------------------- Priority --------------------
    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        if (this.priority != priority)
        {
            changeMade = true;
            this.priority = priority;
        }
    }

    //-------------------- Priority Limit --------------------
    public int getPriorityLimit()
    {
        return priorityLimit;
    }

    public void setPriorityLimit(int priorityLimit)
    {
        if (this.priorityLimit != priorityLimit)
        {
            changeMade = true;
            this.priorityLimit = priorityLimit;
        }
    }

    //-------------------- Copies --------------------
    public int getCopies()
    {
        return copies;
    }

    public void setCopies(int copies)
    {
        if (this.copies != copies)
        {
            changeMade = true;
            this.copies = copies;
        }
    }

    //-------------------- Copies Limit --------------------
    public int getCopiesLimit()
    {
        return copiesLimit;
    }

    public void setCopiesLimit(int copiesLimit)
    {
        if (this.copiesLimit != copiesLimit)
        {
            changeMade = true;
            this.copiesLimit = copiesLimit;
        }
    }


    //-------------------- Banners --------------------
    public String getBanners(TaskContext context)
    {
        return banners.getList(context);
    }

    public String getBanner()
    {

        // AUTO returns the literal "null" string so that setBanner can map it back to AUTO after
        // the form round trip.
        switch (bannerState)
        {
            case BANNER_NONE:
                return "";

            case BANNER_AUTO:
                return NULL_STRING;
            
            case BANNER_SEL:
            default:
                return banner;
        }
    }

    public void setBanner(String value)
    {
        int newState;

        if (value != null)
        {
            // A null value is treated like "" and gives NONE.
            if (value.equals(NULL_STRING))
                newState = BANNER_AUTO;
            else if (value.equals(""))
                newState = BANNER_NONE;
            else
            {
                newState = BANNER_SEL;

                // Changing from one named banner to another keeps the state at SEL, so the name is
                // compared here, ignoring case.
                if (this.bannerState == BANNER_SEL)
                {
                    if (!this.banner.equalsIgnoreCase(value))
                        changeMade = true;
                }
            }
        }
        else
        {
            newState = BANNER_NONE;
        }

        if (this.bannerState != newState)
        {
            changeMade = true;
            this.bannerState = newState;
        }

        // changeMade may already be true from another setter. In that case the banner takes value
        // even when this call changed nothing.
        if (changeMade)
        {
            if (bannerState == BANNER_AUTO)
                banner = null;
            else
                banner = value;
        }
    }

    //-------------------- Banner Locked --------------------
    public boolean isBannerLocked()
    {
        return bannerLocked;
    }

    public void setBannerLocked(boolean bannerLocked)
    {
        if (this.bannerLocked != bannerLocked)
        {
            changeMade = true;
            this.bannerLocked = bannerLocked;
        }
    }


    //-------------------- Media Supported --------------------
    public String getMediaSupported(TaskContext context)
    {
        return mediaSupported.getList(context);
    }

    //-------------------- Media --------------------
    public String getMedia()
    {
        return media;
    }

    public void setMedia(int index)
    {
        // An index outside mediaOIDs, for example -1, means no media. It clears the selection and
        // the media lock, and does nothing if no media was set.
        if ((index < 0) || (index >= mediaOIDs.length))
        {
            if (!media.equalsIgnoreCase(""))
            {
                changeMade = true;
                mediaOID = null;
                media = "";
                if (mediaLocked)
                    mediaLocked = false;
            }
        }
        else
        {
            // mediaOID takes the new entry even when its name equals the current one, and in that
            // case changeMade is left as it is.
            mediaOID = mediaOIDs[index];

            String str = null;

            if (mediaOID.getType() == 2)
                str = mediaOID.getName();
            else
                str = paw.interpret(mediaOID.getOid());

            if (!media.equalsIgnoreCase(str))
            {
                changeMade = true;
                media = str;
            }
        }
    }


    //-------------------- Media Locked --------------------
    public boolean isMediaLocked()
    {
        return mediaLocked;
    }

    public void setMediaLocked(boolean mediaLocked)
    {
        if (this.mediaLocked != mediaLocked)
        {
            changeMade = true;
            this.mediaLocked = mediaLocked;
        }
    }



    //-------------------- Object methods --------------------
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append("Printer Defaults Model: ");
        buffer.append(paw.getObjectEntry().getFullName());
        
        buffer.append("\n\n");
        buffer.append("Defaults");
        buffer.append("\n");

        buffer.append("\nPriority: ");
        buffer.append(priority);

        buffer.append("\nCopies: ");
        buffer.append(copies);
        
        buffer.append("\nBanner: ");
        buffer.append(banner);

        buffer.append("\nMedia: ");
        buffer.append(media);

        buffer.append("\n\n");
        buffer.append("Limits");
        buffer.append("\n");

        buffer.append("\nPriority: ");
        buffer.append(priorityLimit);

        buffer.append("\nCopies: ");
        buffer.append(copiesLimit);
        
        buffer.append("\nBanner Locked: ");
        buffer.append(bannerLocked);

        buffer.append("\nMedia Locked: ");
        buffer.append(mediaLocked);

        return buffer.toString();
    }
}
