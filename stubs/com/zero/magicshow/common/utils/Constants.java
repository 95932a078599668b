package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.FilterType;

/** Stand-in for the camera library's constants (not served here): the filters it offers. */
public class Constants {
    public static final FilterType[] FILTER_TYPES = FilterType.values();
}
