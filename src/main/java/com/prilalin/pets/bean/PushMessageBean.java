/*
 * Holds a chat message as a tree of nested beans under one message field: sender and receiver ids,
 * status and sequence numbers, times, read-receipt counts, content elements, offline push settings
 * and details of a pinner and a revoker. Nothing here parses or checks data; every field is public
 * and set from outside.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class PushMessageBean implements Serializable {

    /**
     * The only field; all message data sits beneath it.
     */
    public MessageBean message;

    public static class MessageBean implements Serializable {
        /**
         * clientTime and serverTime are ints, so they hold at most 2147483647, which fits
         * second-based timestamps but not millisecond ones.
         */
        public int clientTime;
        /**
         * Fields typed Object hold whatever the parser produced; Java serialization of a
         * MessageBean needs every object it reaches, including these and the contents of the
         * List<?> fields, to be Serializable.
         */
        public Object cloudCustomBytes;
        public String customModerationConfigurationID;
        public boolean excludedFromContentModeration;
        public boolean excludedFromLastMessage;
        public boolean excludedFromUnreadCount;
        //用户头像
        public String faceUrl;
        public String friendRemark;
        public String groupID;
        public boolean hasRiskContent;
        public boolean hasSentReceipt;
        public boolean isBroadcastMessage;
        public boolean isForward;
        public boolean isMessageSender;
        public boolean isPeerRead;
        public boolean isSelfRead;
        public int lifeTime;
        public int localCustomNumber;
        public String localCustomString;
        //消息元素内容
        public List<MessageBaseElementsBean> messageBaseElements;
        /**
         * Wildcard lists carry unknown element types, so reading their elements requires casts.
         */
        public List<?> messageGroupAtInfoList;
        public int messageStatus;
        //消息类型
        public int messageType;
        //消息版本
        public int messageVersion;
        //消息id
        public String msgID;
        public String nameCard;
        public boolean needReadReceipt;
        //用户昵称
        public String nickName;
        public OfflinePushInfoBean offlinePushInfo;
        public PinnerInfoBean pinnerInfo;
        public int platform;
        public int priority;
        public int random;
        public boolean receiptPeerRead;
        public int receiptReadCount;
        public int receiptUnreadCount;
        public long receiverTinyID;
        public String receiverUserID;
        public String revokeReason;
        public RevokerInfoBean revokerInfo;
        public int riskTypeIdentified;
        public long senderTinyID;
        public String senderUserID;
        public int seq;
        public int serverTime;
        public boolean supportMessageExtension;
        public List<?> targetGroupMemberList;

        public static class MessageBaseElementsBean implements Serializable {
            public int elementType;
            /**
             * Text arrives as a list of Integer byte values rather than a String; turning it into
             * text means narrowing each element to a byte and decoding the array with a charset.
             */
            public List<Integer> textContentBytes;
        }

        public static class RevokerInfoBean implements Serializable {
            public int allowType;
            public int birthday;
            public CustomUserInfoNumberBean customUserInfoNumber;
            public CustomUserInfoStringBean customUserInfoString;
            public String faceUrl;
            public int gender;
            public int language;
            public int level;
            public String location;
            public Object nicknameBytes;
            public int role;
            public Object signatureBytes;
            public int tinyID;
            public String userID;

            /**
             * Empty classes like this hold no data, so any keys inside the matching object are not
             * kept.
             */
            public static class CustomUserInfoStringBean implements Serializable {
            }

            public static class CustomUserInfoNumberBean implements Serializable {
            }
        }

        public static class PinnerInfoBean implements Serializable {
            public CustomInfoBean customInfo;
            public String faceUrl;
            public String friendRemark;
            public String groupID;
            public boolean isOnline;
            public int joinTime;
            public int messageReadSequence;
            public int messageReceiveOption;
            public Object nameCardBytes;
            public String nickname;
            public List<?> onlineDevices;
            public int role;
            public int shutUpTime;
            public String userID;

            public static class CustomInfoBean implements Serializable {
            }
        }

        /**
         * Offline push settings: a shared title and description, a push flag, a sound path and two
         * per-platform config beans.
         */
        public static class OfflinePushInfoBean implements Serializable {
            public AndroidConfigBean androidConfig;
            public ApnsConfigBean apnsConfig;
            public String description;
            public List<Integer> extension;
            public int pushFlag;
            public Object soundFilePath;
            public String title;

            public static class ApnsConfigBean implements Serializable {
                public int badgeMode;
                public String description;
                public String iOSImageUrl;
                public int iOSPushType;
                public String soundFilePath;
                public String title;
            }

            /**
             * Per-vendor channel, category and image fields are plain Strings, alongside two int
             * fields.
             */
            public static class AndroidConfigBean implements Serializable {
                public String description;
                public String fcmChannelID;
                public String fcmImageUrl;
                public String honorImageUrl;
                public String huaweiCategory;
                public String huaweiImageUrl;
                public int notifyMode;
                public String oppoChannelID;
                public String soundFilePath;
                public String title;
                public String vivoCategory;
                public int vivoClassification;
                public String xiaomiChannelID;
            }
        }
    }

}
