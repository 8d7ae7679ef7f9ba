/*
 * Feeds a ListView from a list it shares with its caller. The count and the items come straight
 * from that list, and getView fills one reused row layout per request.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallelia.proxy.entitytypes.GRC_Access_Result;
import com.vallelia.tv18approvals.R;

import java.util.ArrayList;

/** One row per access request: number, requester, date, type and risk. */
public class GrcListAdapter extends BaseAdapter {
	public final Activity activity;
	/**
	 * Public and held by reference. A caller that changes this list must then notify the adapter
	 * so the rows match it.
	 */
	public ArrayList<GRC_Access_Result> requests;

	public GrcListAdapter(Activity activity, ArrayList<GRC_Access_Result> requests) {
		this.activity = activity;
		this.requests = requests;
	}

	public int getCount() {
		return requests.size();
	}

	public Object getItem(int position) {
		return requests.get(position);
	}

	/**
	 * The position serves as the id, so an id follows the row's place and not the request.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.list_item_grc_access, null);
		}
		// The request number shows without its leading zeros, so "0000123" becomes "123" and an
		// all-zero number becomes empty. The date goes through DateUtils.formatDate.
		GRC_Access_Result request = requests.get(position);
		((TextView) convertView.findViewById(R.id.tv_reqno)).setText(request.getRequestNo().replaceFirst("^0+", ""));
		((TextView) convertView.findViewById(R.id.tv_requestor)).setText(request.getCreatedByName());
		((TextView) convertView.findViewById(R.id.tv_date)).setText(DateUtils.formatDate(request.getCreationDate()));
		((TextView) convertView.findViewById(R.id.tv_type)).setText(request.getWiType());
		((TextView) convertView.findViewById(R.id.tv_risk)).setText(request.getRisk());
		return convertView;
	}
}
