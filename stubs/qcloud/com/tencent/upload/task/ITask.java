// Stand-in for the Tencent cloud upload SDK's ITask: an upload and its states.
package com.tencent.upload.task;

public abstract class ITask {
    public enum TaskState {
        /**
         * The SDK also has states for uploads still under way.
         */
        SUCCEED, FAILED
    }
}
