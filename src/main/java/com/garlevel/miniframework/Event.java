package com.garlevel.miniframework;

/** Something that happened to a control. */
public class Event {

	/** A press and a release on the same control. */
	public static final int TAP = 4;

	private final int eventId;
	private final Control source;

	/**
	 * From ScrollableContainer, source is the released control and is never null.
	 */
	public Event(int eventId, Control source) {
		this.eventId = eventId;
		this.source = source;
	}

	public int getEventId() {
		return eventId;
	}

	public Control getSource() {
		return source;
	}
}
