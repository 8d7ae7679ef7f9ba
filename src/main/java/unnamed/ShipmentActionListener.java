/*
 * Two callbacks, each given the tapped row's item as an Object.
 */
package unnamed;

/** What a shipment row asks of its list screen. */
public interface ShipmentActionListener {
    void approve(Object item);

    void openDetail(Object item);
}
