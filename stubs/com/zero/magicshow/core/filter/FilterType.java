package com.zero.magicshow.core.filter;

/**
 * Stand-in for the camera library's filters (a GL renderer, not rebuilt): each filter is a plain
 * colour laid over the preview.
 */
public enum FilterType {
    NONE("原图", 0x00000000),
    WARM("暖色", 0x40FF9800),
    COOL("冷色", 0x402196F3),
    PINK("粉嫩", 0x40E91E63),
    FOREST("森系", 0x404CAF50),
    GRAY("黑白", 0x80808080);

    public final String label;
    public final int color;

    FilterType(String label, int color) {
        this.label = label;
        this.color = color;
    }
}
