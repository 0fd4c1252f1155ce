package com.obmevia.smartpark.common.base;

import android.support.v4.app.Fragment;

/**
 * 可使用 TitleDelegate 标题栏的 Fragment
 */
public abstract class AbstractSimpleFragment extends Fragment {
}
