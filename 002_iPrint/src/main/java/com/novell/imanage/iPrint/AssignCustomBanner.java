package com.novell.imanage.iPrint;

import com.novell.emframe.dev.Task;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.dev.eMFrameUtils;
import com.novell.service.iPrint.CustomBanner;
import com.novell.service.ndps.MODObjectInfo;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.ObjIdent_PrtConfigObjId;
import com.novell.service.ndps.ObjIdent_SimpleName;
import com.novell.service.ndps.Oid;
import com.novell.service.ndps.QualifiedName;

import java.util.ArrayList;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.BasicAttributes;
import javax.servlet.http.HttpServletRequest;

/**
 * Handles the selecting of a CustomBanner for each DS PrinterAgent. Each
 * PrinterAgent in the DS will be listed in a table along with each Printer
 * Agent's current CustomBanner.
 */
public class AssignCustomBanner extends Task {

	/**
	 * These fields carry state from the initialState request to the later assignBanners request on
	 * the same task instance.
	 */
	HttpServletRequest req;
	CustomBannerWrapper bannerWrap;
	CustomBanner[] banners;
	TaskContext context;
	PA[] pas;

	/**
	 * Executes the AssignCustomBanner task.
	 *
	 * @param context
	 *            The current TaskContext of this task.
	 * @param parameters
	 *            The task properties.
	 */
	public boolean execute(TaskContext context, Properties parameters) {
		String param;

		this.context = context;
		req = context.getRequest();

		param = req.getParameter("nextState");
		// Two states are handled: initialState lists banners and printers, and assignBanners
		// applies the choices. Any other value returns false.
		if (param.equalsIgnoreCase("initialState")) {
			bannerWrap = new CustomBannerWrapper(context,
				"CustomBanner.Assign");
			try {
				bannerWrap.verifyManagerCheckRights(context);

				if (!setBannerList())
					return false;
				return setPrinterAgentList();

			} catch (Exception ex) {
				bannerWrap.processManagerException(context, ex);
				return false;
			}

		} else if (param.equalsIgnoreCase("assignBanners")) {
			try {
				assignBanners();
				return true;
			} catch (NDPSException ndpsException) {
				bannerWrap.processManagerException(context, ndpsException);
			}

			return false;
		}

		return false;
	}

	/**
	 * Retrieves the list of banners from the print manager and stuffs it into
	 * the req.
	 *
	 * @return A true boolean if the list of banners is not empty.
	 * @throws NDPSException
	 *             any underlying NDPSExceptions during execution.
	 * @throws NamingException
	 *             if the CustomBanner object name is invalid.
	 */
	private boolean setBannerList() throws NDPSException, NamingException {
		banners = bannerWrap.getCustomBanners();

		// With no banners there is nothing to assign, so a failure message is shown. The type name
		// is lowercased to fit mid-sentence.
		if (banners.length == 0) {
			String msgFmt = eMFrameUtils.getLocalizedString(
					"iPrintResources",
					"iPrint.NoObjectsToSelect", context);

			String objTypeScoped = eMFrameUtils
					.getLocalizedString("iPrintResources",
							"CustomBanner.CustomBanners", context);

			String objTypeUnscoped = objTypeScoped.toLowerCase();
			String args[] = {objTypeUnscoped};

			String bodyKey = eMFrameUtils.formatMessage(msgFmt, args);

			bannerWrap.setResultStringsFailure(context, bodyKey);

			return false;
		}

		StringList list = new StringList();

		for (int i = 0; i < banners.length; i++)
			list.add(banners[i].getName(), String.valueOf(i), context);

		req.setAttribute("banners", list.getList(context));
		return true;
	}

	/**
	 * Get all printers from DS and set the list into the request.
	 *
	 * This gets all NDPS printers from DS and lists them alphabetically as well
	 * as the CustomBanner (if any) applied to each.
	 *
	 * @return false if there are no printers, otherwise true.
	 * @throws NDPSException
	 *             any underlying NDPSExceptions during execution.
	 * @throws NamingException
	 *             if the CustomBanner object name is invalid.
	 */
	private boolean setPrinterAgentList() throws NDPSException,
			NamingException {
		Oid[] attrs = {Oid.NDPS_ATT_CUSTOM_BANNER_NAME,
				Oid.NDPS_ATT_PRINTER_NAME_ALIASES};
		String alphaNumericMax = "+";

		String currentCurrentBanner;

		ArrayList bannerNames = new ArrayList();
		MODObjectInfo[] printers;
		Attributes resultAttrs;
		Attribute ndpsAttr;
		ArrayList dsNameBuffer;
		int index;
		int pos;

		printers = bannerWrap.getPrintManager().getMODObjects(
			Oid.NDPS_OC_PRINTER, attrs);

		// A null result leaves the list empty, so pas.count is 0 and true is returned. An empty
		// array is reported as a failure.
		if (printers != null) {
			if (printers.length == 0) {
				bannerWrap.setFailureWithBodyKey(context,
					"PrinterPool.NoPAs");
				return false;
			}

			for (int i = 0; i < printers.length; i++) {
				// An empty string means no banner is assigned. Only the first value of the banner
				// attribute is used.
				currentCurrentBanner = "";
				dsNameBuffer = new ArrayList(2);

				ObjIdent_SimpleName printerName = (ObjIdent_SimpleName) printers[i]
						.getId();
				String objectName = printerName.getName();

				resultAttrs = printers[i].getAttributeSet();

				ndpsAttr = resultAttrs
						.get(Oid.NDPS_ATT_CUSTOM_BANNER_NAME
								.getString());
				if (ndpsAttr != null) {
					if (ndpsAttr.size() > 0) {
						currentCurrentBanner = (String) ndpsAttr.get();
					}
				}

				ndpsAttr = resultAttrs
						.get(Oid.NDPS_ATT_PRINTER_NAME_ALIASES
								.getString());
				// Aliases are kept for applyJobDefault(). Null values are skipped.
				if (ndpsAttr != null) {
					QualifiedName tempDsName;
					for (int j = 0; j < ndpsAttr.size(); j++) {
						tempDsName = (QualifiedName) ndpsAttr.get(j);
						// Put the name into array of printer names
						if (tempDsName != null)
							dsNameBuffer.add(tempDsName);
					}
				}

				// scan to see which object to come after in sort
				for (index = 0; index < bannerNames.size(); index++) {
					PA tmp = (PA) bannerNames.get(index);

					// This labeled block only computes pos.
					round: {
						pos = objectName.compareTo(tmp.name);
						break round;
					}

					if (pos < 0)
						break;
				}

				bannerNames.add(index, new PA(objectName,
						currentCurrentBanner, dsNameBuffer));
			}
		}

		pas = new PA[bannerNames.size()];
		pas = (PA[]) bannerNames.toArray(pas);

		// Request attributes are indexed pas.N.*, in the same sorted order that assignBanners()
		// reads.
		req.setAttribute("pas.count", Integer.toString(pas.length));
		for (int i = 0; i < pas.length; i++) {
			req.setAttribute("pas." + i + ".name", pas[i].name);
			req.setAttribute(new StringBuffer().append("pas.").append(i)
					.append(".currentBanner").toString(), pas[i].bannerName);
		}
		return true;
	}

	/**
	 * Assign banners -- Assigns CustomBanners to PAs based on received
	 * selections and updates the List values.
	 */
	private void assignBanners() {
		ObjIdent_SimpleName pa;
		String paParam;
		Attributes ndpsAttrs;
		Attribute bannerAttr;
		String errMsg;
		String localizedIPrintNone;

		// Relies on pas having been filled by an earlier initialState request.
		req.setAttribute("pas.count", Integer.toString(pas.length));

		// Seed the req.AttributeList with existing printer agents.
		bannerWrap.setManagerNameInRequest(req);

		localizedIPrintNone = eMFrameUtils.getLocalizedString(
			"iPrintResources", "iPrint.None", context);

		for (int i = 0; i < pas.length; i++) {
			errMsg = null;
			req.setAttribute("pas." + i + ".name", pas[i].name);
			paParam = req.getParameter(pas[i].name);

			// If new list empty or old and new same, no need to modify obj.
			if (paParam.compareTo("") == 0
					|| (pas[i].bannerName.compareToIgnoreCase(paParam)) == 0) {
				// Keep the current banner.
				req.setAttribute("pas." + i + ".currentBanner",
					pas[i].bannerName);
			} else {
				pa = new ObjIdent_SimpleName(pas[i].name);
				ndpsAttrs = new BasicAttributes();
				bannerAttr = new BasicAttribute(
					Oid.NDPS_ATT_CUSTOM_BANNER_NAME.getString());
				ndpsAttrs.put(bannerAttr);

				// The localized "None" text, ignoring case, clears the banner.
				if (paParam.compareToIgnoreCase(localizedIPrintNone) == 0) {
					// set req to new state.
					req.setAttribute("pas." + i
							+ ".currentBanner", "");
					try {
						bannerWrap.getPrintManager().modifyAttrs(
								Oid.NDPS_OC_PRINTER, pa,
								3, ndpsAttrs);

						// Map "None" action to JobDefaults action.
						if (pas[i].bannerName.compareTo("") != 0)
							applyJobDefault(pas[i], false);
						pas[i].bannerName = "";

					} catch (NDPSException ndpsException) {
						errMsg = ndpsException.getMessage();
					}
				} else {
					// modify db
					req.setAttribute("pas." + i
							+ ".currentBanner", paParam);
					bannerAttr.add(paParam);
					try {
						bannerWrap.getPrintManager().modifyAttrs(
								Oid.NDPS_OC_PRINTER, pa,
								2, ndpsAttrs);
						// Enable the banner in the job defaults if none was set before.
						if (pas[i].bannerName.compareTo("") == 0)
							applyJobDefault(pas[i], true);
						pas[i].bannerName = paParam;

					} catch (NDPSException ndpsException) {
						errMsg = ndpsException.getMessage();
					}
				}

				// On error, restore the previous banner and report the error.
				if (errMsg != null) {
					req.setAttribute("pas." + i
							+ ".currentBanner", pas[i].bannerName);
					req.setAttribute("pas." + i + ".error", errMsg);
				}
			}
		}
	}

	/**
	 * Applies the ENABLED attribute to the JobDefaults object owned by this
	 * PrinterARgent.
	 */
	private void applyJobDefault(PA pa, boolean enabled)
			throws NDPSException {
		ObjIdent_PrtConfigObjId prtConfigId;
		Attributes attrs;
		Attribute jobDftAttr;
		int jobDftListLen;
		QualifiedName dsName;

		jobDftListLen = pa.dsNames.size();
		attrs = new BasicAttributes();
		jobDftAttr = new BasicAttribute(
				Oid.NDPS_ATT_CUSTOM_BANNER_ENABLED.getString());

		attrs.put(jobDftAttr);
		do {
			if (jobDftListLen == 0) {
				prtConfigId = new ObjIdent_PrtConfigObjId(pa.name);
			} else {
				dsName = (QualifiedName) pa.dsNames
						.get(--jobDftListLen);

				prtConfigId = new ObjIdent_PrtConfigObjId(pa.name, dsName);
			}

			if (enabled) {
				// A BasicAttribute ignores a value it already holds, so later passes keep a single
				// value of 1.
				jobDftAttr.add(new Integer(1));
				try {
					bannerWrap.getPrintManager().modifyAttrs(
							Oid.NDPS_OC_JOB_DEFAULTS,
							prtConfigId, 2, attrs);
				} catch (NDPSException ndpsExc) {
					// create object - Job Defaults does not exist.
					if (ndpsExc.getLibError() == 983041) {
						// The job defaults are created holding the same enabled attribute.
						bannerWrap
								.getPrintManager()
								.createMODObject(
										Oid.NDPS_OC_JOB_DEFAULTS,
										prtConfigId, false, attrs);
					} else { // other errors
						throw ndpsExc;
					}
				}
			} else { // other action
				// When disabling, the job defaults object is deleted if the enabled flag is its
				// only attribute. Otherwise just that attribute is removed.
				Attributes resultAttrs = bannerWrap.getPrintManager()
						.getAttributeSet(
								Oid.NDPS_OC_JOB_DEFAULTS,
								prtConfigId, null);
				if (resultAttrs.get(Oid.NDPS_ATT_CUSTOM_BANNER_ENABLED
						.getString()) != null) {

					if (resultAttrs.size() == 1) {
						bannerWrap
								.getPrintManager()
								.deleteMODObject(
										Oid.NDPS_OC_JOB_DEFAULTS,
										prtConfigId);
					} else {
						bannerWrap.getPrintManager().modifyAttrs(
								Oid.NDPS_OC_JOB_DEFAULTS,
								prtConfigId, 3,
								attrs);
					}
				}
			}
		} while (jobDftListLen > 0);
	}

	/**
	 * A PrinterAgent data object. Used to translate a servlet request attribute
	 * into outgoing HTML.
	 */
	class PA {

		PA(String objectName, String objectCurrentBannerName,
				ArrayList dsNames) {
			name = objectName;
			bannerName = objectCurrentBannerName;
			this.dsNames = dsNames;
		}

		String name;

		String bannerName;

		ArrayList dsNames;
	}
}
