/*
 * A single static slot: store replaces the held issue, and loadIssue returns it, or null before
 * any store.
 */
package unnamed;

import com.vallelia.proxy.entitytypes.IssueList;

/** Hands the change request picked in ExpandableCRList to CRDetails. */
public class IssueCache {

	public static IssueList issue = null;

	public static void store(IssueList selected) {
		issue = selected;
	}

	public static IssueList loadIssue() {
		return issue;
	}
}
