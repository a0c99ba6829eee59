/*
 * Gson support for java.sql.Timestamp that reuses Gson's Date adapter. FACTORY answers only the
 * exact Timestamp type, and the adapter converts between the two through epoch milliseconds.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

class TimestampAdapter extends TypeAdapter<Timestamp> {
    static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // The comparison is on the exact class, so Timestamp subclasses get no adapter here,
            // and returning null lets Gson try other factories.
            if (typeToken.getRawType() != Timestamp.class) {
                return null;
            }
            return (TypeAdapter<T>) new TimestampAdapter(gson.getAdapter(Date.class));
        }
    };
    private final TypeAdapter<Date> dateAdapter;

    private TimestampAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override 
    public Timestamp read(com.google.gson.stream.JsonReader reader) throws IOException {
        Date date = this.dateAdapter.read(reader);
        if (date != null) {
            // Only the millisecond time of the parsed Date carries over; a JSON null stays null.
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override 
    public void write(com.google.gson.stream.JsonWriter writer, Timestamp timestamp) throws IOException {
        // A Timestamp is passed as a Date, since Timestamp extends Date, so it is written in the
        // Date adapter's format.
        this.dateAdapter.write(writer, timestamp);
    }
}
