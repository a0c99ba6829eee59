package unnamed;

import java.util.Random;

public abstract class AbstractRandom extends RandomBase {

    public abstract Random getRandom();

    @Override
    public int nextInt(int _value) {
        return getRandom().nextInt(_value);
    }

    @Override
    public int nextBits(int _value) {
        return RandomUtils.takeUpperBits(getRandom().nextInt(), _value);
    }

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
