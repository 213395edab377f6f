package com.example.universalsdk.InterFace;

//登陆回调，由游戏传入
public interface UniversalLoginCallback {
}
