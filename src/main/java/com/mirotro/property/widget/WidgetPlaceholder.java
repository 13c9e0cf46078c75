package com.mirotro.property.widget;

/**
 * Widget 占位类。
 */
public class WidgetPlaceholder {
}
