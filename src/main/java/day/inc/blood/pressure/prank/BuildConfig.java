package day.inc.blood.pressure.prank;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
