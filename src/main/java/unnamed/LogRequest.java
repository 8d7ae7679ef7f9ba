/*
 * Holds one immutable logging request: client info, log events, QoS settings and a log source. It
 * is built through Builder. The ProtoField tags on the getters give the field numbers 1 to 4 that
 * ProtoEncoder uses when toByteArray serialises it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogRequest {

    /**
     * Built with no setter calls, so its client info and QoS are null, its event list is empty and
     * its log source is "".
     */
    public static final LogRequest DEFAULT = newBuilder().build();
    public final ClientInfo clientInfo;
    public final List<LogEvent> logEvents;
    public final QosSettings qos;
    public final String logSource;

    public LogRequest(ClientInfo clientInfo, List<LogEvent> logEvents, QosSettings qos, String logSource) {
        this.clientInfo = clientInfo;
        this.logEvents = logEvents;
        this.qos = qos;
        this.logSource = logSource;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Tags, not getter order, fix the encoded field numbers, so changing one changes the wire
     * form.
     */
    @ProtoField(tag = 4)
    public String getLogSource() {
        return logSource;
    }

    @ProtoField(tag = 3)
    public QosSettings getQos() {
        return qos;
    }

    @ProtoField(tag = 2)
    public List<LogEvent> getLogEvents() {
        return logEvents;
    }

    @ProtoField(tag = 1)
    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public byte[] toByteArray() {
        return ProtoEncoder.encode(this);
    }

    public static final class Builder {
        public ClientInfo clientInfo = null;
        public List<LogEvent> logEvents = new ArrayList<>();
        public QosSettings qos = null;
        /**
         * The log source defaults to the empty string rather than null.
         */
        public String logSource = "";

        public Builder() {
        }

        public Builder addLogEvent(LogEvent logEvent) {
            logEvents.add(logEvent);
            return this;
        }

        public LogRequest build() {
            // unmodifiableList wraps the builder's list without copying it, so events added to the
            // same builder after build() also show up in the request already built.
            return new LogRequest(clientInfo, Collections.unmodifiableList(logEvents), qos, logSource);
        }

        public Builder setLogSource(String value) {
            logSource = value;
            return this;
        }

        public Builder setQos(QosSettings value) {
            qos = value;
            return this;
        }

        public Builder setClientInfo(ClientInfo value) {
            clientInfo = value;
            return this;
        }
    }
}
