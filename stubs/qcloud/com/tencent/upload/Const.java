// Stand-in for the Tencent cloud upload SDK's Const: the file kinds an UploadManager handles.
package com.tencent.upload;

public class Const {
    public enum FileType {
        /**
         * The SDK's FileType also has kinds besides Photo, such as Video.
         */
        Photo
    }
}
