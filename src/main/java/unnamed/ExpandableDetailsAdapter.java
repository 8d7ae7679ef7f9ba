/*
 * Expandable list adapter that shows vendor registration details as header groups with child rows.
 * Each title in groups keys a list of VendorDetail children in childrenByGroup, and getChildView
 * picks the child layout and fields by the group's position, from 0 to 6, not by its title. The
 * contact group is handled differently: its child count is found by title and its rows are read
 * from the static VendorRegistrationDetails.contacts list rather than the map. Group headers show
 * the title and an arrow that points down when expanded and right when collapsed.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.tv18approvals.R;
import com.vallelia.vr.VendorDetail;
import com.vallelia.vr.VendorRegistrationDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableDetailsAdapter extends BaseExpandableListAdapter {
	
	public final Context context;
	/**
	 * Every title in groups, other than the contact group, needs an entry here, because getChild,
	 * getChildView and getChildrenCount chain a get on the looked-up list without a null check.
	 */
	public final HashMap<String, ArrayList<VendorDetail>> childrenByGroup;
	public final List<String> groups;
    /**
     * Reassigned from the context on each child bind in groups 0 and 1; the other groups fetch an
     * inflater inline instead of using this field.
     */
    public LayoutInflater inflater;

	
	/**
	 * Keeps the header list and child map as the same objects it is given, so later changes to
	 * them show up on the next bind.
	 */
	public ExpandableDetailsAdapter(Context context, List<String> listDataHeader,
	        HashMap<String, ArrayList<VendorDetail>> listChildData) {
	    this.context = context;
	    this.childrenByGroup = listChildData;
	    this.groups = listDataHeader;
	}
	
	/**
	 * Looks up the group's title and then its child list in the map; for the contact group this
	 * reads the map, not the static contacts list that the child rows display.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This will return the child
        return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
 	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so the same id repeats across groups.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The layout depends on group position, so the order of groups decides what each shows: 0
		// category, 1 company profile, 2 contact person, 3 excise, 4 service, 5 C form, 6
		// declaration.
		switch (groupPosition) {
		case 0:
			// A fresh row is inflated on every child bind and the passed-in convertView is
			// discarded, so child rows are never recycled.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.child_category,
					null);

			TextView txtCategory = (TextView) convertView
					.findViewById(R.id.txtCategory);

			txtCategory.setText(childrenByGroup
					.get(groups.get(groupPosition)).get(childPosition)
					.getCategory());

			break;
		case 1:
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.child_company_profile,
					null);

			TextView CompProf_Ecompanyname = (TextView) convertView
					.findViewById(R.id.CompProf_Ecompanyname);
			TextView CompProf_Eaddress = (TextView) convertView
					.findViewById(R.id.CompProf_Eaddress);
			TextView CompProf_Ecountry = (TextView) convertView
					.findViewById(R.id.CompProf_Ecountry);
			TextView CompProf_Eregion   = (TextView) convertView
					.findViewById(R.id.CompProf_Eregion);
			TextView CompProf_Ecity = (TextView) convertView
					.findViewById(R.id.CompProf_Ecity);
			TextView CompProf_Epinno = (TextView) convertView
					.findViewById(R.id.CompProf_Epinno);
			TextView CompProf_Eownerinfo = (TextView) convertView
					.findViewById(R.id.CompProf_Eownerinfo);
			TextView CompProf_Enatureofbusiness = (TextView) convertView
					.findViewById(R.id.CompProf_Enatureofbusiness);
			TextView CompProf_Eindustrysegment = (TextView) convertView
					.findViewById(R.id.CompProf_Eindustrysegment);
			TextView CompProf_Esaleperson = (TextView) convertView
					.findViewById(R.id.CompProf_Esaleperson);
			TextView CompProf_Etelephone = (TextView) convertView
					.findViewById(R.id.CompProf_Etelephone);
			TextView CompProf_Epan = (TextView) convertView
					.findViewById(R.id.CompProf_Epan);
			// Shows company name 1 if it is non-empty, otherwise name 2 with a leading comma; name
			// 2 is not shown when name 1 is set. With name 1 empty and name 2 "Acme" the text is
			// ",Acme", and both empty gives "-".
			if (!childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getCompanyName1().isEmpty()
							|| !childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getCompanyName2().isEmpty()) {

						CompProf_Ecompanyname
								.setText((!childrenByGroup
								.get(groups.get(groupPosition)).get(childPosition)
								.getCompanyName1().isEmpty() ? childrenByGroup
								.get(groups.get(groupPosition)).get(
										childPosition).getCompanyName1()
								: (!childrenByGroup
								.get(groups.get(groupPosition)).get(
										childPosition).getCompanyName2()
										.isEmpty() ? ","
										+ childrenByGroup
										.get(groups.get(groupPosition)).get(
												childPosition).getCompanyName2()
										: "")));
					} else {
					CompProf_Ecompanyname.setText("-");
					}

					if (!(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getAddress1().isEmpty())
							|| !childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getAddress2().isEmpty()
							|| !childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getAddress3().isEmpty()) {
						CompProf_Eaddress
								.setText((!childrenByGroup
										.get(groups.get(groupPosition))
										.get(childPosition).getAddress1().isEmpty() ? childrenByGroup
										.get(groups.get(groupPosition))
										.get(childPosition).getAddress1()
				: (!childrenByGroup
				.get(groups.get(groupPosition)).get(childPosition)
				.getAddress2().isEmpty() ? ", "
										+ childrenByGroup
										.get(groups.get(groupPosition)).get(
												childPosition).getAddress2()
										: (!(childrenByGroup
										.get(groups.get(groupPosition))
										.get(childPosition).getAddress3()
										.isEmpty()) ? ", "
										+ childrenByGroup
										.get(groups.get(groupPosition)).get(
												childPosition).getAddress3()
										: ""))));
					} else {
						CompProf_Eaddress.setText("-");
					}
					// The remaining profile fields are copied as returned, with no empty check, so
					// an empty value leaves its field blank rather than showing "-".
					CompProf_Ecountry.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition).getCountry());
					CompProf_Eregion.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getRegion());
					CompProf_Ecity.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition).getCity());
					CompProf_Epinno.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition).getPinCode());

					CompProf_Eownerinfo.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getOwnerInfo());
					CompProf_Enatureofbusiness.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getNatureOfBusiness());
					CompProf_Eindustrysegment.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getIndustrySegment());
					CompProf_Esaleperson.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getSalesPerson());
					CompProf_Etelephone.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getTelephone());
					CompProf_Epan.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getPan());

			break;

		case 2:
			// Contact rows index the static VendorRegistrationDetails.contacts list by child
			// position, which lines up with getChildrenCount only when the group at position 2 is
			// the one whose title contains "Contact Person Detail".
			convertView = (View) ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_contact_person_detail,
					null);

				TextView Etitledesc = (TextView) convertView
					.findViewById(R.id.Etitledesc);
				TextView Eemail = (TextView) convertView
					.findViewById(R.id.Eemail);
				TextView Edepartment = (TextView) convertView
					.findViewById(R.id.Edepartment);
				TextView Emobile = (TextView) convertView
					.findViewById(R.id.Emobile);
				TextView Elandline = (TextView) convertView
					.findViewById(R.id.Elandline);

				// A contact whose title, first name and last name are all "-" (ignoring case)
				// shows a single "-"; otherwise the three are joined with spaces, so a title "Mr"
				// with "-" names shows "Mr - -".
				if (VendorRegistrationDetails.contacts.get(childPosition)
					.getTitledesc().equalsIgnoreCase("-")
					&& VendorRegistrationDetails.contacts.get(
					childPosition).getFirstname().equalsIgnoreCase("-")
					&& VendorRegistrationDetails.contacts.get(childPosition)
					.getLastname().equalsIgnoreCase("-")) {
				Etitledesc.setText("-");
				} else {
				Etitledesc.setText(VendorRegistrationDetails.contacts.get(
					childPosition).getTitledesc()
					+ " "
					+ VendorRegistrationDetails.contacts.get(childPosition).getFirstname()
					+ " "
					+ VendorRegistrationDetails.contacts.get(childPosition)
					.getLastname());
				}

				Eemail.setText(VendorRegistrationDetails.contacts.get(childPosition)
					.getEmail());
				Edepartment.setText(VendorRegistrationDetails.contacts.get(
					childPosition).getDepartment());
				Emobile.setText(VendorRegistrationDetails.contacts.get(childPosition)
					.getMobile());
				Elandline.setText(VendorRegistrationDetails.contacts.get(
					childPosition).getLandline());

			break;

		case 3:
			// Excise and service groups each show a single field taken from the child.
			convertView = (View) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.child_excise_detail, null);
			((TextView) convertView
					.findViewById(R.id.Excise_Eexcisetaxindicator))
					.setText(childrenByGroup
					.get(groups.get(groupPosition)).get(childPosition).getExciseTaxIndicator());
			break;

		case 4:
			convertView = (View) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.child_service_detail, null);
			((TextView) convertView
					.findViewById(R.id.Service_Eservicetaxregistrationno))
					.setText(childrenByGroup
					.get(groups.get(groupPosition)).get(childPosition).getServiceTaxRegistrationNo());
			break;

		case 5:
			convertView = (View) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_c_form, null);

			TextView Cform_REGION = (TextView) convertView
					.findViewById(R.id.Cform_REGION);
			TextView Cform_ADD = (TextView) convertView
					.findViewById(R.id.Cform_ADD);
			TextView Cform_CITYDESC = (TextView) convertView
					.findViewById(R.id.Cform_CITYDESC);
			TextView Cform_PINCODE = (TextView) convertView
					.findViewById(R.id.Cform_PINCODE);
			
			// Same first-non-empty rule as the company address, but the prefix is "," without a
			// space: only address 2 "Block B" set gives ",Block B", and all empty gives "-".
			if (!(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getCformAddress1().isEmpty())
							|| !childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getCformAddress2().isEmpty()
							|| !childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition)
							.getCformAddress3().isEmpty()) {

						Cform_ADD
								.setText((!childrenByGroup
										.get(groups.get(groupPosition))
										.get(childPosition).getCformAddress1().isEmpty() ? childrenByGroup
										.get(groups.get(groupPosition))
										.get(childPosition).getCformAddress1()
				: (!childrenByGroup
				.get(groups.get(groupPosition)).get(childPosition)
				.getCformAddress2().isEmpty() ? ","
										+ childrenByGroup
										.get(groups.get(groupPosition)).get(
												childPosition).getCformAddress2()
										: (!(childrenByGroup
										.get(groups.get(groupPosition))
										.get(childPosition).getCformAddress3()
										.isEmpty()) ? ","
										+ childrenByGroup
										.get(groups.get(groupPosition)).get(
												childPosition).getCformAddress3()
										: ""))));
					} else {
						Cform_ADD.setText("-");
					}
					
					

					// Region, city and pin code are shown as returned, with no empty check.
					Cform_REGION.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition).getCformRegion());
					Cform_CITYDESC.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition).getCformCity());
					Cform_PINCODE.setText(childrenByGroup
							.get(groups.get(groupPosition)).get(childPosition).getCformPinCode());

				
			break;

		case 6:
			convertView = (View) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_declaration,
					null);

			TextView decText = (TextView) convertView.findViewById(R.id.decText);
			TextView Decl_Edeclname = (TextView) convertView
					.findViewById(R.id.Declaration_Edeclname);
			TextView Decl_Edesignation = (TextView) convertView
					.findViewById(R.id.Declaration_Edesignation);
			TextView Decl_Elocation = (TextView) convertView
					.findViewById(R.id.Declaration_Elocation);
			TextView Decl_Eformdate = (TextView) convertView
					.findViewById(R.id.Declaration_Eformdate);

			// Declaration rows copy five text values from the child unchanged.
			decText.setText(childrenByGroup.get(groups.get(groupPosition))
							.get(childPosition).getDeclarationText());

			Decl_Edeclname.setText(childrenByGroup.get(groups.get(groupPosition))
					.get(childPosition).getDeclarationName());
			Decl_Edesignation.setText(childrenByGroup.get(groups.get(groupPosition))
					.get(childPosition).getDesignation());
			Decl_Elocation.setText(childrenByGroup.get(groups.get(groupPosition))
					.get(childPosition).getLocation());
			Decl_Eformdate.setText(childrenByGroup.get(groups.get(groupPosition))
					.get(childPosition).getFormDate());

			break;
		// Any position above 6 returns convertView exactly as passed in, which may be null.
		default:
			break;
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The contact group is found here by title substring, while getChildView finds it by
		// position 2; both must refer to the same group for counts and rows to agree.
		if(groups.get(groupPosition).contains("Contact Person Detail")){
			return VendorRegistrationDetails.contacts.size();
		}else{
			return this.childrenByGroup
					.get(this.groups.get(groupPosition)).size();
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Unlike child rows, header rows reuse a recycled convertView when one is passed in.
		String headerTitle = this.groups.get(groupPosition);
		 if (convertView == null) {
		        LayoutInflater infalInflater = (LayoutInflater) this.context
		                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		        convertView = infalInflater.inflate(R.layout.header_item, null);
		    }
		 	TextView txtHeader = (TextView) convertView.findViewById(R.id.txtHeader);
		 	ImageView imgNext_all = (ImageView) convertView.findViewById(R.id.next_all);
	        
	        txtHeader.setText(headerTitle);
	        
	        // The arrow tracks the group's expanded state on every bind, so a recycled header
	        // never keeps a stale arrow.
	        if (isExpanded) {
	        	imgNext_all.setImageResource(R.drawable.down_arrow);
	        } else {
	        	imgNext_all.setImageResource(R.drawable.right_arrow);
	        }
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// The stable ids are the plain positions returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected.
		return true;
	}

}
