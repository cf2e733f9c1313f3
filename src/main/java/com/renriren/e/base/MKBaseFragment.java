/*
 * super.onViewCreated runs initView and initData first, and only then loadAction, which every
 * subclass must supply.
 */
package com.renriren.e.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 表单分段 Fragment 基类：initData 填好数据之后再执行 loadAction
 */
public abstract class MKBaseFragment extends MKFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAction();
    }

    protected abstract void loadAction();
}
