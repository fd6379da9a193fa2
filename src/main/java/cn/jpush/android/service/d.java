/*
 * Receives download callbacks for one notification of a DownloadService and turns them into status
 * reports and notification updates. Progress calls pass byte counts to the service unless the
 * instance is silent. The failure callback cancels the notification, reports codes through
 * ServiceInterface and hands the status back to the service. The success callback stores the file
 * path on the service's entity according to its kind, reports a code and finishes through the
 * service. All three read and write the entity held in service.d, so the service must set it
 * before any callback arrives.
 */
package cn.jpush.android.service;

import cn.jpush.android.data.y;
import cn.jpush.android.util.x;

final class d implements c {
    /**
     * Filled by the static initializer in slot order 0, 1, 2; the progress callback joins them in
     * the order 1, 0, 2.
     */
    private static final String[] PROGRESS_PARTS;
    final DownloadService service;
    /**
     * When true, progress callbacks skip the service's notification update; the other two
     * callbacks ignore this flag.
     */
    final boolean silent;
    final int notificationId;

    // Decodes the message parts used to build the progress text
    static {
        String[] table = new String[3];
        String encoded = "";
        int stage = -1;
        String[] result = table;
        int index = 0;
        // Each pass of this labelled loop builds one string. Every character is XORed with a key
        // chosen from the switch below by its position modulo 5, and once pos reaches length the
        // interned result goes into the next slot. Stage runs -1, 0, 1, filling index 0, then 1,
        // then 2, and the third store publishes the array.
        decode: while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int done;
            if (length <= 1) {
                pos = 0;
                done = 0;
            } else {
                pos = 0;
                done = 1;
            }
            while (true) {
                if (done == 0 && length > 0) {
                    int keyIndex = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyIndex % 5) {
                            case 0:
                                key = 18;
                                break;
                            case 1:
                                key = 9;
                                break;
                            case 2:
                                key = 69;
                                break;
                            case 3:
                                key = 54;
                                break;
                            default:
                                key = 105;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        buffer = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    done = 1;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (stage) {
                        case 0:
                            table[index] = value;
                            index = 2;
                            table = result;
                            encoded = "";
                            stage = 1;
                            continue decode;
                        case 1:
                            table[index] = value;
                            PROGRESS_PARTS = result;
                            break decode;
                        default:
                            table[index] = value;
                            encoded = "";
                            index = 1;
                            table = result;
                            stage = 0;
                            continue decode;
                    }
                }
                done = 0;
            }
        }
    }

    d(DownloadService service, boolean silent, int notificationId) {
        this.service = service;
        this.silent = silent;
        this.notificationId = notificationId;
    }

    @Override
    public final void a(long downloaded, long total) {
        // The percentage is computed in float and truncated: 512 downloaded of 2048 total gives
        // 0.25 * 100 = 25.
        String progress = PROGRESS_PARTS[1] + (int)((float)downloaded / total * 100.0F) + PROGRESS_PARTS[0] + downloaded + PROGRESS_PARTS[2] + total;
        x.c();
        if (!this.silent) {
            this.service.a(this.service.d, this.notificationId, downloaded, total);
        }
    }

    @Override
    public final void a(int status) {
        this.service.c_3.cancel(this.notificationId);
        // Only statuses accepted by a.a add the 1011 and 1022 reports; setting M and handing off
        // to the service happen for every status.
        if (a.a(status)) {
            this.service.d.L = true;
            ServiceInterface.a(this.service.d.c, 1011, this.service);
            String detail = "";

            // The cast throws ClassCastException when the entity is not an l, so detail stays
            // empty and the 1022 report still goes out.
            try {
                detail = ((cn.jpush.android.data.l)this.service.d).ac;
            } catch (Exception e) {
                // entity without detail: keep the empty value
            }

            ServiceInterface.a(this.service.d.c, 1022, cn.jpush.android.util.a.b(this.service, detail), this.service);
        }

        this.service.d.M = true;
        DownloadService.access$3200(this.service, this.notificationId, this.service.d, status);
    }

    @Override
    public final void a(String path, boolean alreadyDone) {
        this.service.d.N = true;
        DownloadService.a_3.remove(this.service.d);
        int status = 1001;
        if (this.service.d.a()) {
            cn.jpush.android.data.l entity = (cn.jpush.android.data.l)this.service.d;
            entity.ah = path;
            entity.ai_2 = false;
            // When p.a accepts the entity's Y and Z values, the code becomes 1003 and ai_2 records
            // that; otherwise ai_2 stays false.
            if (cn.jpush.android.data.p.a(entity.Y, entity.Z, this.service)) {
                status = 1003;
                entity.ai_2 = true;
            }
        } else if (this.service.d.b()) {
            ((y)this.service.d).aa = path;
            status = 1004;
        } else if (this.service.d.f()) {
            this.service.d.U = path;
        }

        // An alreadyDone callback reports 1013 instead of the kind-specific code, but the path has
        // already been stored above.
        ServiceInterface.a(this.service.d.c, alreadyDone ? 1013 : status, this.service);
        if (!this.service.d.f()) {
            // Posts an empty message whose what is the notification id, after 500 ms; f() entities
            // are left out.
            this.service.m_2.sendEmptyMessageDelayed(this.notificationId, 500L);
        }

        this.service.d.M = true;
        DownloadService.access$3300(this.service, this.service.d);
    }
}
