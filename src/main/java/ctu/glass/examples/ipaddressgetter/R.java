package ctu.glass.examples.ipaddressgetter;

public final class R {
  public static final class attr {
  }
  public static final class drawable {
    public static final int ic_launcher=0x7f020000;
    public static final int ic_no_50=0x7f020001;
    public static final int wifi_icon=0x7f020002;
  }
  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f050000;
    public static final int activity_vertical_margin=0x7f050001;
  }
  public static final class id {
    public static final int action_stop=0x7f09000a;
    public static final int connectionStatus=0x7f090002;
    public static final int container=0x7f090009;
    public static final int imageView1=0x7f090000;
    public static final int ipv4Address=0x7f090006;
    public static final int ipv6Address=0x7f090008;
    public static final int macAddress=0x7f090004;
    public static final int textView1=0x7f090001;
    public static final int textView2=0x7f090003;
    public static final int textView4=0x7f090005;
    public static final int textView6=0x7f090007;
  }
  public static final class layout {
    public static final int activity_main=0x7f030000;
    public static final int activity_menu=0x7f030001;
  }
  public static final class menu {
    public static final int menu=0x7f080000;
  }
  public static final class string {
    public static final int IPv4_label=0x7f060000;
    public static final int IPv6_label=0x7f060001;
    public static final int MAC_wlan_label=0x7f060002;
    public static final int action_stop=0x7f060003;
    public static final int app_name=0x7f060004;
    public static final int connected=0x7f060005;
    public static final int disconnected=0x7f060006;
    public static final int headTitle=0x7f060007;
    public static final int macAddrTitle=0x7f060008;
    public static final int title_activity_menu=0x7f060009;
    public static final int unknown=0x7f06000a;
    public static final int wifiIconDescription=0x7f06000b;
  }
  public static final class style {
    public static final int AppBaseTheme=0x7f070000;
    public static final int AppTheme=0x7f070001;
    public static final int MenuTheme=0x7f070002;
  }
  public static final class xml {
    public static final int voice_trigger_start=0x7f040000;
  }
}
