package com.example.universalsdk.Float.View;

//悬浮图标
public class FloatImage {
}
