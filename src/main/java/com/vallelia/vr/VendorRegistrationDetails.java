/*
 * Holds one static, mutable contact list shared by every reader; it starts empty and is filled by
 * other code.
 */
package com.vallelia.vr;

import com.vallelia.proxy.entitytypes.VendorCreCntDtl;

import java.util.ArrayList;
import java.util.List;

/**
 * Vendor registration state read by ExpandableDetailsAdapter: the request's contact persons.
 */
public class VendorRegistrationDetails {
	public static List<VendorCreCntDtl> contacts = new ArrayList<VendorCreCntDtl>();
}
