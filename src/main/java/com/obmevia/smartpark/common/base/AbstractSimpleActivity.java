package com.obmevia.smartpark.common.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 可使用 TitleDelegate 标题栏的页面
 */
public abstract class AbstractSimpleActivity extends AppCompatActivity {
}
