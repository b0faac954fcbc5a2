/*
 * Static nested classes that carry values between parts of the app, each with public fields its
 * constructor fills; NewsChangeEvent has no fields, so its type alone is the signal.
 */
package com.lanbevo.doctor.event;

public class Events {

    public static class NewsChangeEvent {}

    public static class NewsChangeErrorEvent {

        public String msg;

        public NewsChangeErrorEvent(String msg) {
            this.msg = msg;
        }

    }

    /**
     * Pairs a message id with an int index; neither is checked, so a null id or a negative index
     * passes through as given.
     */
    public static class ContactDealApplyEvent {

        public String msg_id;
        public int index;

        public ContactDealApplyEvent(String msg_id, int index) {
            this.msg_id = msg_id;
            this.index = index;
        }
    }

    public static class ContactAddFriendEvent {

        public String relationId;
        public int index;

        public ContactAddFriendEvent(String relationId, int index) {
            this.relationId = relationId;
            this.index = index;
        }
    }

    public static class ContactAskToRegisterEvent {

        public String doctor_id;

        public ContactAskToRegisterEvent(String doctor_id) {
            this.doctor_id = doctor_id;
        }
    }

    public static class ContactLetterChangerEvent {

        public boolean isShow;

        public ContactLetterChangerEvent(boolean isShow) {
            this.isShow = isShow;
        }
    }

}
