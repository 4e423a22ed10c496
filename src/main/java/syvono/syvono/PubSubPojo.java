package syvono.syvono;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One chat message. It is read with Jackson from the PubNub payload (sender, text, sender_type,
 * local_id, with the timetoken put in as timestamp); other payload keys, such as photo, are
 * ignored. The timestamp is a PubNub timetoken (100 ns units) kept as a string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PubSubPojo {

    /**
     * A locally added row moves from SENDING to SENT when its echo arrives (see PubSubPnCallback).
     */
    public enum DeliveryState { SENDING, SENT, FAILED }

    private String sender;
    private String text;
    /**
     * Named as the JSON key, so Jackson maps it through getSender_type/setSender_type without an
     * annotation.
     */
    private String sender_type;
    /**
     * A string although the timetoken is a long. Jackson turns the number into text, e.g.
     * 17000000000000000 becomes "17000000000000000".
     */
    private String timestamp;
    @JsonProperty("local_id")
    private String localId;
    /**
     * Messages read from PubNub have already been delivered, so only a row added locally before
     * publishing starts as SENDING.
     */
    private DeliveryState delivery = DeliveryState.SENT;

    /**
     * Jackson needs the no-argument constructor.
     */
    public PubSubPojo() {
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSender_type() {
        return sender_type;
    }

    public void setSender_type(String sender_type) {
        this.sender_type = sender_type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public DeliveryState getDelivery() {
        return delivery;
    }

    public void setDelivery(DeliveryState delivery) {
        this.delivery = delivery;
    }
}
