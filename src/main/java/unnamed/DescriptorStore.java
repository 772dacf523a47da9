package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ru.yandex.music.radiosdk.station.model.StationDescriptor;

/** A station kept across runs in the app's files under a name; null when none was saved. */
public final class DescriptorStore implements Store<StationDescriptor> {

    private final File file;

    public DescriptorStore(Context context, String name) {
        this.file = new File(context.getFilesDir(), name + ".station");
    }

    @Override
    public StationDescriptor load() {
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (StationDescriptor) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Logger.error(e, "can't read the saved station");
            return null;
        }
    }

    @Override
    public void save(StationDescriptor value) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            Logger.error(e, "can't save the station");
        }
    }
}
