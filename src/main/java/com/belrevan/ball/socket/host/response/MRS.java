/*
 * Response carrying a SoundType as one byte. The setter encodes it with get(), and the getter
 * turns it back with SoundType.valueOf.
 */
package com.belrevan.ball.socket.host.response;

import com.belrevan.ball.enums.SoundType;
import com.belrevan.ball.socket.BaseResponse;

public class MRS extends BaseResponse {

    // sound type
    private byte s;

    public void setSoundType(SoundType type) {
        s = type.get();
    }

    public SoundType getSoundType() {
        return SoundType.valueOf(s);
    }

}
