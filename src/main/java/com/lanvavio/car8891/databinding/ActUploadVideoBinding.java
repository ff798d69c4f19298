/*
 * Holds final references to the title bar, submit Button and UploadVideoView of one layout. A
 * generated subclass assigns them once through the protected constructor, and there are no
 * bindable variables.
 */
package com.lanvavio.car8891.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.lanvavio.car8891.optimization.common.widget.TitleBar;
import com.lanvavio.car8891.optimization.video.UploadVideoView;

public abstract class ActUploadVideoBinding extends ViewDataBinding {

    @NonNull
    public final com.lanvavio.car8891.optimization.common.widget.TitleBar bar;
    @NonNull
    public final Button submit;
    @NonNull
    public final com.lanvavio.car8891.optimization.video.UploadVideoView uploader;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the subclass shown
     * passes 0.
     */
    protected ActUploadVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar bar, Button submit, UploadVideoView uploader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bar = bar;
        this.submit = submit;
        this.uploader = uploader;
    }

}
