/*
 * Holds the user id that UserCenter shows.
 */
package com.example.universalsdk.Mapper;

//用户信息
public class UserInfoMapper {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
