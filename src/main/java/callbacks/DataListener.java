package callbacks;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataSource;

/** Receives data as it arrives; it should consume what it is given. */
public interface DataListener {
    void onData(DataSource source, ByteBufferList data);
}
