package unnamed;

/** A contract row as SelectionListener.onSelectionChanged names it; nothing reports such changes yet. */
public class ContractItemView {
}
