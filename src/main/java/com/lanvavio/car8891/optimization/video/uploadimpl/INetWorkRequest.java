/*
 * Callback contract for the two upload steps: a start call taking an upload type and a completion
 * call taking the task id, type and a map of part info keyed by integer. Each step reports either
 * a result object or an error string through Kotlin function callbacks.
 */
package com.lanvavio.car8891.optimization.video.uploadimpl;

import com.lanvavio.car8891.optimization.video.uploadimpl.entity.UploadCompleteInfo;
import com.lanvavio.car8891.optimization.video.uploadimpl.entity.UploadStartInfo;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface INetWorkRequest {
    void uploadStartGet(String type, Function1<? super UploadStartInfo, Unit> success, Function1<? super String, Unit> error);
    void uploadCompletePost(String taskId,String type,Map<Integer, String> partInfo,Function1<? super UploadCompleteInfo, Unit> success, Function1<? super String, Unit> error);
}
