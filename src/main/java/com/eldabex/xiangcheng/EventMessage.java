package com.eldabex.xiangcheng;

/**
 * EventBus 事件. eventID is a string resource id used only as a key (R.string.event_message_logout,
 * event_message_login_cancel, event_message_update_mobile).
 */
public class EventMessage {

    public int eventID;

    public EventMessage(int eventID) {
        this.eventID = eventID;
    }
}
