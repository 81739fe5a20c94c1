/*
 * Marker type for replies that adds nothing to BaseData; HostClient checks for it to tell replies
 * from errors.
 */
package com.belrevan.ball.socket;

public class BaseResponse extends BaseData {

}
