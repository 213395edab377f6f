package com.example.universalsdk.Mapper;

//本地储存的账号（快速登陆）
public class StoreUserInfoMapper {
}
