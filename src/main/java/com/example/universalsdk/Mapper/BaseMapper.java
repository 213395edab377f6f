/*
 * Holds the status and message read from an SDK server answer. When the request fails,
 * PaymentController sets status 0 and the exception's text.
 */
package com.example.universalsdk.Mapper;

//服务器返回的状态与信息
public class BaseMapper {
    private int status;
    private String return_msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }
}
