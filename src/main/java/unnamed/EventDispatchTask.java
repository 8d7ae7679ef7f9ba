/*
 * Runnable that sends one event through the reporter's reporting service, logging an error and
 * dropping the event when no service is available. When dropExtras is set, the params are replaced
 * with null before sending; after a send the reporter is notified through onEventSent.
 */
package unnamed;

public final class EventDispatchTask implements Runnable {
	public final ScreenReporter my_service;
	public final EventInfo my_event;

	public final boolean dropExtras;
	public final EventParams params;
	public final String origin;

	public EventDispatchTask(ScreenReporter this_service,
			boolean flag,
			EventInfo new_event,
			boolean dropExtras, EventParams params,
			String origin) {
		my_service = this_service;
		my_event = new_event;
		this.dropExtras = dropExtras;
		this.params = params;
		this.origin = origin;
	}

	@Override
	public final void run() {
		final ScreenReporter service = my_service;
		final ReportingService serviceProxy = ScreenReporter.getReportingService(service);

		if (serviceProxy == null) {
			service.delegate.getLogger().error().log("Discarding data. Failed to send event to service");
			return;
		}

		Checks.notNull(my_event);
		EventParams params = dropExtras ? null : this.params;

		my_service.sendEvent(serviceProxy,params,
				my_event);

		ScreenReporter.onEventSent(my_service);
	}
}
