/*
 * Drives an expandable list of workflow items of one kind (campaign, sales or complain), chosen by
 * a type string that is compared ignoring case. Each group is one item, drawn as a header whose
 * detail fields show only when expanded. Each group has one child row with a remarks box and
 * approve, reject and rework buttons, which open a confirmation dialog with an action code, the
 * remarks and the item's key. Rows read from the filtered list of the active kind. The filter
 * rebuilds that list from the full list by substring match on the key and then refreshes the view.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.WFCampaign;
import com.vallelia.proxy.entitytypes.WFComplain;
import com.vallelia.proxy.entitytypes.WFSales;
import com.vallelia.tv18approvals.R;
import com.vallelia.wf.CampaignList;
import com.vallelia.wf.ComplainsList;
import com.vallelia.wf.SalesList;

import java.util.ArrayList;
import java.util.List;

public class WfListAdapter extends BaseExpandableListAdapter implements Filterable {

	/**
	 * One shared filter instance; Android runs its performFiltering off the main thread and
	 * publishResults on the main thread.
	 */
	public final ItemFilter filter = new ItemFilter();
	public final Context context;
	/**
	 * Each kind has a full list, which is the filter's source, and a filtered list, which is what
	 * gets displayed. Only the pair matching listType is assigned; the other two pairs stay null.
	 */
	public List<WFCampaign> campaigns, filteredCampaigns;
	public List<WFSales> sales, filteredSales;
	public List<WFComplain> complains, filteredComplains;
	/**
	 * The context cast to ActionListener; construction throws ClassCastException if the context
	 * does not implement it.
	 */
	public final ActionListener host;
	/**
	 * Compared with equalsIgnoreCase everywhere, so "Sales" and "sales" take the same branch.
	 */
	public final String listType; // complain , sales or campaign

	/**
	 * The full and filtered lists start as the same list object. The casts are unchecked, so a
	 * list with the wrong element type fails only later, when an item is read from it.
	 */
	public WfListAdapter(Context context, List<?> items, String wfListType) {
		super();
		this.context = context;
		this.listType = wfListType;
		this.host = (ActionListener) context;
		if (wfListType.equalsIgnoreCase("campaign")) {
			this.campaigns = (List<WFCampaign>) items;
			this.filteredCampaigns = (List<WFCampaign>) items;
		} else if (wfListType.equalsIgnoreCase("sales")) {
			this.sales = (List<WFSales>) items;
			this.filteredSales = (List<WFSales>) items;
		} else if (wfListType.equalsIgnoreCase("complain")) {
			this.complains = (List<WFComplain>) items;
			this.filteredComplains = (List<WFComplain>) items;
		}
	}

	/**
	 * The single child row holds no data of its own; its buttons act on the group's item, so no
	 * child object is returned.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	/**
	 * Reuses a recycled row when one is given, otherwise inflates the action row. Listeners are
	 * set again on every bind, so a recycled row always acts on the group it is currently showing.
	 */
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.wf_exp_list_item_child, null);
		}

		Button btnApprove, btnReject, btnRework;
		final EditText editRemarks;

		btnApprove = (Button) convertView.findViewById(R.id.btn_approve);
		btnReject = (Button) convertView.findViewById(R.id.btn_reject);
		btnRework = (Button) convertView.findViewById(R.id.btn_rework);

		editRemarks = (EditText) convertView.findViewById(R.id.edt_remarks);
		// The remarks box is tagged with the group it last showed. If a recycled row tagged 2 is
		// bound to group 5, the text is cleared and the tag becomes 5, so remarks typed for one
		// item do not carry over to another. Binding the same group again keeps the typed text.
		if (!Integer.valueOf(groupPosition).equals(editRemarks.getTag())) {
			editRemarks.setText("");
			editRemarks.setTag(groupPosition);
		}

		// The lambdas capture the EditText and the position, so the remarks are read when the
		// button is clicked, not when the row is bound.
		btnApprove.setOnClickListener(view -> approve(editRemarks, groupPosition, view));

		btnReject.setOnClickListener(view -> reject(editRemarks, groupPosition, view));

		btnRework.setOnClickListener(view -> rework(editRemarks, groupPosition, view));

		return convertView;
	}

	/**
	 * Rework sends action code "3" and needs non-empty remarks. With empty remarks, the hosting
	 * screen (cast to the list activity for this kind) shows an alert and no dialog opens.
	 * Otherwise the dialog gets the remarks, the item's key (transaction number, PAF number or
	 * campaign ID) and the item itself from the filtered list.
	 */
	private void rework(EditText editRemarks, final int groupPosition, View view) {
		if (listType.equalsIgnoreCase("complain")) {
            // The check is on the raw text, so remarks made only of spaces count as present.
            if (editRemarks.getText().toString().isEmpty()) {
                ((ComplainsList) context).showAlert("Alert!", "Comments are mandatory.");
            } else {
                new ApprovalDialog(context, "Are you sure you want to Rework?", "3", editRemarks.getText().toString(),
						filteredComplains.get(groupPosition).getTransactionNo(), filteredComplains.get(groupPosition)).show();
            }
        } else if (listType.equalsIgnoreCase("sales")) {
            if (editRemarks.getText().toString().isEmpty()) {
                ((SalesList) context).showAlert("Alert!", "Comments are mandatory.");
            } else {
                new ApprovalDialog(context, "Are you sure you want to Rework?", "3", editRemarks.getText().toString(),
						filteredSales.get(groupPosition).getPafNo(), filteredSales.get(groupPosition)).show();
            }
        } else if (listType.equalsIgnoreCase("campaign")) {
            if (editRemarks.getText().toString().isEmpty()) {
                ((CampaignList) context).showAlert("Alert!", "Comments are mandatory.");
            } else {
                new ApprovalDialog(context, "Are you sure you want to Rework?", "3", editRemarks.getText().toString(),
						filteredCampaigns.get(groupPosition).getCompaignId(), filteredCampaigns.get(groupPosition)).show();
            }
        }
	}

	/**
	 * Same flow as rework, but with action code "2"; remarks are required for every kind.
	 */
	private void reject(EditText editRemarks, final int groupPosition, View view) {
		if (listType.equalsIgnoreCase("complain")) {
            if (editRemarks.getText().toString().isEmpty()) {
                ((ComplainsList) context).showAlert("Alert!", "Comments are mandatory.");
            } else {
                new ApprovalDialog(context, "Are you sure you want to Reject?", "2", editRemarks.getText().toString(),
						filteredComplains.get(groupPosition).getTransactionNo(), filteredComplains.get(groupPosition)).show();
            }
        } else if (listType.equalsIgnoreCase("sales")) {
            if (editRemarks.getText().toString().isEmpty()) {
                ((SalesList) context).showAlert("Alert!", "Comments are mandatory.");
            } else {
                new ApprovalDialog(context, "Are you sure you want to Reject?", "2", editRemarks.getText().toString(),
						filteredSales.get(groupPosition).getPafNo(), filteredSales.get(groupPosition)).show();
            }
        } else if (listType.equalsIgnoreCase("campaign")) {
            if (editRemarks.getText().toString().isEmpty()) {
                ((CampaignList) context).showAlert("Alert!", "Comments are mandatory.");
            } else {
                new ApprovalDialog(context, "Are you sure you want to Reject?", "2", editRemarks.getText().toString(),
						filteredCampaigns.get(groupPosition).getCompaignId(), filteredCampaigns.get(groupPosition)).show();
            }
        }
	}

	/**
	 * Approve sends action code "1" and, unlike reject and rework, does not require remarks, so an
	 * empty string can reach the dialog.
	 */
	private void approve(EditText editRemarks, final int groupPosition, View view) {
		if (listType.equalsIgnoreCase("complain")) {
            new ApprovalDialog(context, "Are you sure you want to Approve?", "1", editRemarks.getText().toString(),
					filteredComplains.get(groupPosition).getTransactionNo(), filteredComplains.get(groupPosition)).show();
        } else if (listType.equalsIgnoreCase("sales")) {
            new ApprovalDialog(context, "Are you sure you want to Approve?", "1", editRemarks.getText().toString(),
					filteredSales.get(groupPosition).getPafNo(), filteredSales.get(groupPosition)).show();
        } else if (listType.equalsIgnoreCase("campaign")) {
            new ApprovalDialog(context, "Are you sure you want to Approve?", "1", editRemarks.getText().toString(),
					filteredCampaigns.get(groupPosition).getCompaignId(), filteredCampaigns.get(groupPosition)).show();
        }
	}

	/**
	 * Exactly one child per group: the action row.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	/**
	 * Returns the position itself; item data is read from the filtered lists by position instead.
	 */
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Counts the filtered list, not the full one, so a filter that matches 2 of 10 items leaves 2
	 * groups. A listType other than campaign or sales is counted as complain here.
	 */
	public int getGroupCount() {
		if (listType.equalsIgnoreCase("campaign")) {
            if (filteredCampaigns.size() > 0) {
                return filteredCampaigns.size();
            } else {
                return 0;
            }
        } else if (listType.equalsIgnoreCase("sales")) {
            if (filteredSales.size() > 0) {
                return filteredSales.size();
            } else {
                return 0;
            }
        } else {
            if (filteredComplains.size() > 0) {
                return filteredComplains.size();
            } else {
                return 0;
            }
        }
	}

	/**
	 * The position doubles as the ID.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * The header layout for the kind is inflated only when no recycled view is passed. A recycled
	 * view is then reused as is, since one adapter serves one listType.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (listType.equalsIgnoreCase("campaign")) {
				convertView = infalInflater.inflate(R.layout.wf_lst_item_campgn_hdr, null);
			} else if (listType.equalsIgnoreCase("sales")) {
				convertView = infalInflater.inflate(R.layout.wf_lst_item_sales_hdr, null);
			} else if (listType.equalsIgnoreCase("complain")) {
				convertView = infalInflater.inflate(R.layout.wf_exp_lst_itm_cmpln_hdr, null);
			}

		}
		// The campaign ID, type and start date always show. The end date, the description and
		// their labels show only when expanded, and the arrow image switches to match.
		if (listType.equalsIgnoreCase("campaign")) {
            TextView cmpgnType, id, desc, startDate, endDate;
            TextView txtEndDate, txtDesc;
            ImageView imgArrow;

            id = (TextView) convertView.findViewById(R.id.cmpgn_id);
            cmpgnType = (TextView) convertView.findViewById(R.id.cmpgn_type);
            desc = (TextView) convertView.findViewById(R.id.description);
            startDate = (TextView) convertView.findViewById(R.id.startdate);
            endDate = (TextView) convertView.findViewById(R.id.endDate);
            txtEndDate = (TextView) convertView.findViewById(R.id.txtendDate);
            txtDesc = (TextView) convertView.findViewById(R.id.txtdescription);
            imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);

            id.setText(filteredCampaigns.get(groupPosition).getCompaignId());
            cmpgnType.setText(filteredCampaigns.get(groupPosition).getCompaignType());
            desc.setText(filteredCampaigns.get(groupPosition).getDescription());
            // Both dates are formatted through DateUtils.formatDate before display.
            startDate.setText(DateUtils.formatDate(filteredCampaigns.get(groupPosition).getStartDate()));
            endDate.setText(DateUtils.formatDate(filteredCampaigns.get(groupPosition).getEndDate()));

            imgArrow.setImageResource(isExpanded ? R.drawable.arrow_u : R.drawable.arrow_d);
            int isExpFlag = isExpanded ? View.VISIBLE : View.GONE;
            endDate.setVisibility(isExpFlag);
            txtEndDate.setVisibility(isExpFlag);
            desc.setVisibility(isExpFlag);
            txtDesc.setVisibility(isExpFlag);
        } else if (listType.equalsIgnoreCase("sales")) {
            TextView pafNo, pafDate, customerName, country, product, quantity, basePrice, fob, txtCustomerName, txtCountry, txtProduct, txtBasePrice, txtOff, attachment;
            ImageView imgArrow;

            pafNo = (TextView) convertView.findViewById(R.id.pafNo);
            quantity = (TextView) convertView.findViewById(R.id.quantity);
            pafDate = (TextView) convertView.findViewById(R.id.pafDate);
            customerName = (TextView) convertView.findViewById(R.id.cusomerName);
            txtCustomerName = (TextView) convertView.findViewById(R.id.txtcusomerName);
            country = (TextView) convertView.findViewById(R.id.country);
            txtCountry = (TextView) convertView.findViewById(R.id.txtcountry);
            product = (TextView) convertView.findViewById(R.id.product);
            txtProduct = (TextView) convertView.findViewById(R.id.txtproduct);
            basePrice = (TextView) convertView.findViewById(R.id.baseprice);
            txtBasePrice = (TextView) convertView.findViewById(R.id.txtbaseprice);
            fob = (TextView) convertView.findViewById(R.id.off);
            txtOff = (TextView) convertView.findViewById(R.id.txtoff);
            attachment = (TextView) convertView.findViewById(R.id.attachment);
            imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);

            // An item whose contribution contains a minus sign, e.g. "-12.5", shows its PAF number
            // followed by a red asterisk rendered from HTML; other items show the plain number.
            if (filteredSales.get(groupPosition).getContribution().contains("-")) {
                pafNo.setText(Html.fromHtml(filteredSales.get(groupPosition).getPafNo() + "<font color='red'>*</font>"));
            } else {
                pafNo.setText(filteredSales.get(groupPosition).getPafNo());
            }

            pafDate.setText(DateUtils.formatDate(filteredSales.get(groupPosition).getPafDate()));
            customerName.setText(filteredSales.get(groupPosition).getCustomerName());
            country.setText(filteredSales.get(groupPosition).getCountry());
            product.setText(filteredSales.get(groupPosition).getProduct());
            // Amounts are built as value plus unit, or currency plus value: quantity 20 with unit
            // "MT" shows "20 MT", and base price 100 in "USD" shows "USD 100".
            quantity.setText(filteredSales.get(groupPosition).getQuantity() + " " + filteredSales.get(groupPosition).getQtyUnit());
            basePrice.setText(filteredSales.get(groupPosition).getCurrency() + " " + filteredSales.get(groupPosition).getBasePrice());
            fob.setText(filteredSales.get(groupPosition).getCurrency() + " " + filteredSales.get(groupPosition).getFob());
            // The attachment label shows the PAF number, and its clicks go to the hosting context,
            // which must implement View.OnClickListener or the cast throws.
            attachment.setText(filteredSales.get(groupPosition).getPafNo());
            attachment.setOnClickListener((View.OnClickListener) context);

            imgArrow.setImageResource(isExpanded ? R.drawable.arrow_u : R.drawable.arrow_d);

            // The PAF number, date, quantity and attachment stay visible; the customer, country,
            // product, price and FOB fields and their labels are hidden when collapsed.
            customerName.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            txtCustomerName.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            country.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            txtCountry.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            product.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            txtProduct.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            basePrice.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            txtBasePrice.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            txtOff.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            fob.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        } else if (listType.equalsIgnoreCase("complain")) {
            TextView transactionNo, soldToParty, qty, amount, material, txtAmt, txtQty, attachment;
            ImageView imgArrow;

            transactionNo = (TextView) convertView.findViewById(R.id.trans_id);
            soldToParty = (TextView) convertView.findViewById(R.id.sold_to_party);
            attachment = (TextView) convertView.findViewById(R.id.attachment);
            material = (TextView) convertView.findViewById(R.id.material);
            txtAmt = (TextView) convertView.findViewById(R.id.txtamount);
            // This hide is overridden below, where the amount label's visibility is set from
            // isExpanded, so its final state follows expansion.
            txtAmt.setVisibility(View.GONE);
            amount = (TextView) convertView.findViewById(R.id.amount);
            txtQty = (TextView) convertView.findViewById(R.id.txtqty);
            qty = (TextView) convertView.findViewById(R.id.qty);
            imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);

            transactionNo.setText(filteredComplains.get(groupPosition).getTransactionNo());
            soldToParty.setText(filteredComplains.get(groupPosition).getSoldToParty());
            // The attachment label shows the transaction number, and its clicks go to the hosting
            // context as in the sales branch.
            attachment.setText(filteredComplains.get(groupPosition).getTransactionNo());
            material.setText(filteredComplains.get(groupPosition).getMaterial());
            qty.setText(filteredComplains.get(groupPosition).getQty() + " " + filteredComplains.get(groupPosition).getQtyUnit());
            amount.setText(filteredComplains.get(groupPosition).getCurrency() + " " + filteredComplains.get(groupPosition).getAmount());
            attachment.setOnClickListener((View.OnClickListener) context);

            imgArrow.setImageResource(isExpanded ? R.drawable.arrow_u : R.drawable.arrow_d);

            // Only the amount, the quantity and their labels toggle; the transaction number,
            // sold-to party, material and attachment always show.
            amount.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            txtAmt.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            txtQty.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
            qty.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        }

		return convertView;
	}

	/**
	 * IDs are positions, and a position changes meaning when the filtered list changes, so IDs are
	 * reported as unstable.
	 */
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * The child row itself cannot be selected; interaction happens only through its buttons and
	 * remarks box.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public Filter getFilter() {
		return filter;
	}

	/**
	 * Always filters from the full list of the active kind, not the current filtered one, so
	 * widening a search brings items back.
	 */
	public class ItemFilter extends Filter {
		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			// Matching is a case-insensitive substring test on the item's key: constraint "Ab"
			// matches keys "XAB1" and "ab" but not "a-b".
			String filterString = constraint.toString().toLowerCase();
			FilterResults results = new FilterResults();
			if (listType.equalsIgnoreCase("complain")) {
				final List<WFComplain> list = complains;
				final int count = list.size();
				// Given the capacity of the full list, the most the result can hold.
				final ArrayList<WFComplain> nlist = new ArrayList<>(count);
				String filterableString;
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i).getTransactionNo();
					if (filterableString.toLowerCase().contains(filterString)) {
						nlist.add(list.get(i));
					}
				}
				results.values = nlist;
				results.count = nlist.size();
				return results;
			} else if (listType.equalsIgnoreCase("sales")) {
				final List<WFSales> list = sales;
				final int count = list.size();
				final ArrayList<WFSales> nlist = new ArrayList<>(count);
				String filterableString;
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i).getPafNo();
					if (filterableString.toLowerCase().contains(filterString)) {
						nlist.add(list.get(i));
					}
				}
				results.values = nlist;
				results.count = nlist.size();
				return results;
			} else {
				final List<WFCampaign> list = campaigns;
				final int count = list.size();
				final ArrayList<WFCampaign> nlist = new ArrayList<>(count);
				String filterableString;
				for (int i = 0; i < count; i++) {
					filterableString = list.get(i).getCompaignId();
					if (filterableString.toLowerCase().contains(filterString)) {
						nlist.add(list.get(i));
					}
				}
				results.values = nlist;
				results.count = nlist.size();
				return results;
			}
		}

		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
			if (listType.equalsIgnoreCase("complain")) {
				filteredComplains = (ArrayList<WFComplain>) results.values;
			} else if (listType.equalsIgnoreCase("sales")) {
				filteredSales = (ArrayList<WFSales>) results.values;
			} else {
				filteredCampaigns = (ArrayList<WFCampaign>) results.values;
			}
			notifyDataSetChanged();
		}
	}
}
