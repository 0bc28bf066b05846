package jp.co.telmetia.runpassport;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * アプリ用のGlideモジュール
 */
@GlideModule
public final class RunPassportGlideModule extends AppGlideModule {
}
