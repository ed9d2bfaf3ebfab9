package expo.modules.amarmedsalarm;

/** @noinspection ALL */
public final class R {
  private R() {}
  public static final class raw {
    public static int melvatro_alarm = 0x7f10001a;
    // aapt resource value: 0x7f10001a

    private raw() {}
  }
}
