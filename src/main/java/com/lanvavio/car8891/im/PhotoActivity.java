package com.lanvavio.car8891.im;

import com.lanvavio.im.activity.ImageActivity;

/**
 * description: 图片预览
 */
public class PhotoActivity extends ImageActivity {
}
