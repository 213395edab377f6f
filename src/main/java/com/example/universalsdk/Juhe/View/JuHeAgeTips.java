package com.example.universalsdk.Juhe.View;

//适龄提示
public class JuHeAgeTips {
}
