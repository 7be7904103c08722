/*
 * Lets one class fill many unrelated roles: the int kind set at construction and the untyped
 * target field decide what each instance wraps. Each method casts target to the type it expects,
 * so a method called on a wrapper built for another role throws ClassCastException. Roles include
 * building audio attributes, answering a network-transport method call, forwarding menu and
 * toolbar callbacks, writing Matroska element values into a MatroskaExtractor's fields, sending
 * media browser messages and results, handling a captcha ajax reply, and backing a Float read-only
 * property. Apart from kind and target, the only shared state is the static CaptchaSdkHelper
 * fields that onAjaxReply writes.
 */
package app.media;

import channel.ErrorHandler;
import channel.MethodCall;
import channel.Result;

import androidx.media3.common.ColorInfo;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.CryptoData;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mkv.Track;
import androidx.media3.extractor.mkv.VarintReader;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.browse.MediaBrowser;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.service.media.MediaBrowserService;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import k2.AjaxReplyHandler;

import androidx.appcompat.view.menu.CascadingMenuPopup;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;

import org.json.JSONObject;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.MenuItemHoverListener;
import p.ToolbarMenuViewItemClickListener;

/**
 * Implements several callback interfaces at once. For any instance, only the methods that match
 * its target type can run without a cast failure.
 */
public class MediaWrapper
  implements k2.AjaxReplyCallback, kotlin.properties.ReadOnlyProperty, ErrorHandler, MenuItemHoverListener, MenuPresenter.Callback, MenuBuilder.Callback, AppCompatTextView.SuperCaller
{
  /**
   * Role selector fixed at construction. Among the methods here, only toString reads it, and it
   * treats only kind 5 specially.
   */
  public final int kind;
  /**
   * Delegate whose runtime type depends on the role. It is public, so it can be assigned after
   * construction. The (int, boolean) constructor leaves it null.
   */
  public Object target;

  public MediaWrapper(int kind)
  {
    this.kind = kind;
    // Kind 23 holds an L0.SegmentedFileDispatcher target. Every other kind holds an AudioAttributes.Builder.
    switch (kind) {
    default:
      this.target = new AudioAttributes.Builder();
      return;
    // Case 23 leaves the switch without returning, so only kind 23 reaches the dispatcher
    // assignment below. All other kinds have already returned with a builder.
    case 23:
    }

    this.target = new L0.SegmentedFileDispatcher();
  }

  /**
   * Leaves target null, so getValue throws and toString for kind 5 prints the not-initialized text
   * until target is assigned.
   */
  public MediaWrapper(int kind, boolean flag) {
    this.kind = kind;
  }

  public MediaWrapper(Object target, int kind) {
    this.kind = kind; this.target = target;
  }

  /**
   * Builds a platform AudioAttributes at once from the media3 attributes, taking only field a as
   * the content type. Usage is fixed at 1 and flags at 0, and extras are added by API level before
   * build().
   */
  public MediaWrapper(androidx.media3.common.AudioAttributes attrs) {
    this.kind = 22;
    AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(attrs.a).setFlags(0).setUsage(1);
    int sdk = Build.VERSION.SDK_INT;
    // The capture-policy setter exists only from API 29, so older devices skip it rather than fail
    // on a missing method.
    if (sdk >= 29) {
      com.pichillilorenzo.flutter_inappwebview_android.webview.in_app_webview.AudioAttributesApi29.allowCaptureByAll(builder);
    }
    // Spatialization setters need API 32 and are applied together.
    if (sdk >= 32) {
      N0.AudioAttributesApi32.setSpatializationBehaviorAuto(builder);
      N0.AudioAttributesApi32.setContentNotSpatialized(builder);
    }

    this.target = builder.build();
  }

  /**
   * Kind 0 wraps the view in a TextViewHolder. The SuperCaller baseline setters below do nothing
   * for this role.
   */
  public MediaWrapper(TextView textView) {
    this.kind = 0; this.target = new TextViewHolder(textView);
  }

  /**
   * Kind is set to 19 whatever value is passed, and target holds the uuid.
   */
  public MediaWrapper(UUID uuid, int kind, byte[] data, UUID[] uuids) {
    this.kind = 19;
    this.target = uuid;
  }

  /**
   * The result may hold several transports, for example both "wifi" and "vpn". A null capabilities
   * object, or one without NET_CAPABILITY_INTERNET, gives only "none".
   */
  public static ArrayList transportNames(NetworkCapabilities capabilities) {
    ArrayList<String> list = new ArrayList<String>();
    if ((capabilities == null) || (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))) {
      list.add("none");
      return list;
    }
    // TRANSPORT_WIFI and TRANSPORT_WIFI_AWARE are both reported as "wifi".
    if ((capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) || (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE))) {
      list.add("wifi");
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
      list.add("ethernet");
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
      list.add("vpn");
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
      list.add("mobile");
    }
    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
      list.add("bluetooth");
    }
    // The INTERNET check is already known to be true at this point, so a network with internet but
    // none of the five listed transports gives "other".
    if ((list.isEmpty()) && (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))) {
      list.add("other");
    }
    if (list.isEmpty()) {
      list.add("none");
    }
    return list;
  }

  /**
   * Accepts the ASCII digits 48 to 57 plus '#' (35) and '*' (42). For example, 53 ('5') gives true
   * and 65 ('A') gives false.
   */
  public static boolean isDtmfChar(int charCode) {
    return ((48 <= charCode) && (charCode <= 57)) || (charCode == 35) || (charCode == 42);
  }

  /**
   * Target must be an ActionMenuPresenter. For a submenu, the whole tree from the parent's root
   * menu is closed first, then the presenter's callback, if set, is told with the original
   * arguments.
   */
  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    if ((menu instanceof SubMenuBuilder)) {
      ((SubMenuBuilder)menu).parentMenu.getRootMenu().close(false);
    }
    MenuPresenter.Callback callback = ((ActionMenuPresenter)this.target).callback;
    if (callback != null) {
      callback.onCloseMenu(menu, allMenusAreClosing);
    }
  }

  /**
   * Left empty, so baseline requests forwarded through SuperCaller have no effect for this role.
   */
  @Override
  public void setFirstBaselineToTopHeight(int firstBaselineToTopHeight) {
  }

  /**
   * Removes only runnables whose token is this menu, which are the ones onItemHoverEnter posts. A
   * pending switch queued for a different menu survives.
   */
  @Override
  public void onItemHoverExit(MenuBuilder menu, MenuItem item) {
    ((CascadingMenuPopup)this.target).subMenuHoverHandler.removeCallbacksAndMessages(menu);
  }

  /**
   * Target is an ActionMenuView. Its listener is cast to ToolbarMenuViewItemClickListener, so any
   * other listener type throws. With no listener the item is reported as unhandled.
   */
  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    ActionMenuView.OnMenuItemClickListener listener = ((ActionMenuView)this.target).onMenuItemClickListener;
    if (listener != null) {
      Toolbar toolbar = ((ToolbarMenuViewItemClickListener)listener).toolbar;
      boolean handled;
      // When menuHostHelper.onMenuItemSelected() returns true, the item counts as handled and the
      // toolbar callback is not consulted.
      if (toolbar.menuHostHelper.onMenuItemSelected()) {
        handled = true;
      } else {
        Toolbar.OnMenuItemClickListener callback = toolbar.onMenuItemClickListener;
        // The toolbar listener is cast to ToolbarActionBarMenuClicker, and the item goes to the
        // action bar's window callback as an options-panel selection. A null toolbar listener
        // counts as unhandled.
        handled = callback != null ? ((k.ToolbarActionBarMenuClicker)callback).actionBar.windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item) : false;
      }
      if (handled) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onItemHoverEnter(MenuBuilder menu, MenuItemImpl item) {
    CascadingMenuPopup popup = (CascadingMenuPopup)this.target;
    Handler handler = popup.subMenuHoverHandler;
    // A null token clears every pending hover runnable, so only the newest hover can fire.
    handler.removeCallbacksAndMessages(null);
    ArrayList<CascadingMenuPopup.CascadingMenuInfo> infos = popup.showingMenus;
    int size = infos.size();
    int index = -1;
    for (int position = 0; position < size; position++) {
      if (menu == infos.get(position).menu) {
        index = position;
        break;
      }
    }
    // A hovered menu that is not among the showing popups schedules nothing.
    if (index == -1) {
      return;
    }
    // The popup after the hovered one is handed to the runnable. It is null when the hovered menu
    // is the last one shown.
    index++;
    CascadingMenuPopup.CascadingMenuInfo nextInfo = index < infos.size() ? infos.get(index) : null;
    // run the hover action delayed, tokenized by the menu so it can be cancelled
    handler.postAtTime(new a3.SubMenuHoverRunnable(this, nextInfo, item, menu, 3), menu, SystemClock.uptimeMillis() + 200L);
  }

  @Override
  public void setLastBaselineToBottomHeight(int lastBaselineToBottomHeight) {
  }

  @Override
  public boolean onOpenSubMenu(MenuBuilder menu) {
    ActionMenuPresenter presenter = (ActionMenuPresenter)this.target;
    boolean result = false;
    // The presenter's own menu is never passed on, so it returns false.
    if (menu != presenter.menu) {
      ((SubMenuBuilder)menu).item.getClass();
      // These getClass calls only act as null checks: they throw NullPointerException if the
      // submenu's item or the presenter is null.
      presenter.getClass();
      MenuPresenter.Callback callback = presenter.callback;
      if (callback != null) {
        result = callback.onOpenSubMenu(menu);
      }
    }
    return result;
  }

  /**
   * Passes mode changes on to the ActionMenuView's builder callback when one is set, and otherwise
   * drops them.
   */
  @Override
  public void onMenuModeChange(MenuBuilder menu) {
    MenuBuilder.Callback callback = ((ActionMenuView)this.target).menuBuilderCallback;
    if (callback != null) {
      callback.onMenuModeChange(menu);
    }
  }

  /**
   * Target must be the dispatcher created for kind 23. num goes to dispatcher.b only when
   * condition is true, and false does nothing.
   */
  public void closeSegmentedFile(int num, boolean condition)
  {
    L0.SegmentedFileDispatcher dispatcher = (L0.SegmentedFileDispatcher)this.target;
    if (condition) {
      dispatcher.b(num);
    }
  }

  /**
   * Reads binary element contents into the MatroskaExtractor target. IDs 161 and 163 are parsed in
   * steps tracked by J, which goes 0, 1, 2 as the track varint, the header and lacing, and the
   * frames are handled. Because J, M, N and O live in the extractor, a call that throws partway
   * can resume without repeating finished steps. Other IDs fill fields of extractor.x or the seek
   * state, and an unknown ID throws.
   */
  public void readBlock(int id, int contentSize, ExtractorInput input)
    throws ParserException
  {
    MatroskaExtractor extractor = (MatroskaExtractor)this.target;
    VarintReader varintReader = extractor.varintReader;
    SparseArray tracks = extractor.c;
    ParsableByteArray seekBuffer = extractor.seekEntryIdBytes;
    ParsableByteArray scratch = extractor.scratch;

    // The first visit reads a varint of at most 8 bytes into P and its byte length into Q, then
    // moves J to 1 so a retry does not read the varint again.
    if ((id == 161) || (id == 163)) {
      if (extractor.J == 0) {
        extractor.P = (int)varintReader.b(input, false, true, 8);
        extractor.Q = varintReader.c;
        extractor.L = -9223372036854775807L;
        extractor.J = 1;
        scratch.G(0);
      }

      Track track = (Track)tracks.get(extractor.P);

      // A block whose P has no entry in the track array is not parsed. The rest of its content,
      // contentSize minus Q bytes, goes to input.q and J returns to 0.
      if (track == null) {
        input.q(contentSize - extractor.Q);
        extractor.J = 0;
        return;
      }

      // Acts as a null check on track.Z before any header bytes are read.
      track.Z.getClass();

      if (extractor.J == 1) {
        // After this, scratch.a[0] and scratch.a[1] are read as the timecode and scratch.a[2] as a
        // flags byte.
        extractor.i(input, 3);

        // Bits 1 and 2 of the flags byte: 0x06 gives 3, 0x02 gives 1, and 0x00 gives 0.
        int lacing = (scratch.a[2] & 0x6) >> 1;

        if (lacing == 0) {
          extractor.N = 1;
          int[] sizes = extractor.O;

          // O is reused between blocks and only grows, at least doubling, so it can be longer than
          // N. Only the first N entries belong to this block.
          if (sizes == null)
            sizes = new int[1];
          else if (sizes.length < 1)
            sizes = new int[Math.max(sizes.length * 2, 1)];

          extractor.O = sizes;

          // The single frame spans the block minus the track varint and the 3 header bytes. For
          // example, contentSize 100 with Q 1 gives 96.
          sizes[0] = contentSize - extractor.Q - 3;
        } else {
          extractor.i(input, 4);
          // The fourth header byte holds the frame count minus one: 0 means 1 frame and 255 means
          // 256.
          int frameCount = (scratch.a[3] & 0xFF) + 1;
          extractor.N = frameCount;

          int[] sizes = extractor.O;

          if (sizes == null)
            sizes = new int[frameCount];
          else if (sizes.length < frameCount)
            sizes = new int[Math.max(sizes.length * 2, frameCount)];

          extractor.O = sizes;

          if (lacing == 2) { // LACING_FIXED_SIZE
            // Splits the bytes after the 4-byte header evenly. contentSize 205 with Q 1 leaves
            // 200, and N 4 gives 50 each; integer division drops any remainder.
            int frameBytes = contentSize - extractor.Q - 4;
            int count = extractor.N;
            Arrays.fill(sizes, 0, count, frameBytes / count);
          } else if (lacing == 1) { // LACING_XIPH
            // Each frame but the last sums lace bytes until one is below 255, so 255, 255, 10
            // gives 520. headerSize grows with every byte read, so the last frame receives exactly
            // what remains.
            int totalSize = 0;
            int headerSize = 4;

            for (int frame = 0; frame < extractor.N - 1; frame++) {
              extractor.O[frame] = 0;
              int byteValue;
              do {
                int nextHeaderSize = headerSize + 1;
                extractor.i(input, nextHeaderSize);
                byteValue = scratch.a[headerSize] & 0xFF;
                extractor.O[frame] += byteValue;
                headerSize = nextHeaderSize;
              } while (byteValue == 255);
              totalSize += extractor.O[frame];
            }

            extractor.O[extractor.N - 1] = contentSize - extractor.Q - headerSize - totalSize;
          } else if (lacing == 3) { // LACING_EBML
            // The first size is a plain varint and later sizes are deltas from the previous size.
            // The leading set bit of each varint's first byte sets its length.
            int totalSize = 0;
            int headerSize = 4;

            for (int frame = 0; frame < extractor.N - 1; frame++) {
              extractor.O[frame] = 0;
              int readPosition = headerSize + 1;
              extractor.i(input, readPosition);

              // An all-zero first byte has no marker bit, so its length cannot be found.
              if (scratch.a[headerSize] == 0)
                throw ParserException.createForMalformedContainer(null, "No valid varint length mask found");

              long value = 0L;
              int nextHeaderSize = readPosition;

              // A set bit at position bit means bit more bytes follow. 0x81 stops at bit 0 and
              // gives 1, while 0x40 0x05 stops at bit 1 and gives 5.
              for (int bit = 0; bit < 8; bit++) {
                int mask = 1 << 7 - bit;

                if ((scratch.a[headerSize] & mask) != 0) {
                  nextHeaderSize = readPosition + bit;

                  extractor.i(input, nextHeaderSize);

                  value = scratch.a[headerSize] & 0xFF & ~mask;

                  for (; readPosition < nextHeaderSize; readPosition++)
                    value = value << 8 | scratch.a[readPosition] & 0xFF;

                  // sizes after the first are stored as signed differences
                  if (frame > 0)
                    value -= (1L << bit * 7 + 6) - 1L;

                  break;
                }
              }

              // Later frames subtract a bias of 2^(7*bit+6)-1, so a one-byte raw 5 becomes 5 - 63
              // = -58. The result must fit in an int.
              if ((value < -2147483648L) || (value > 2147483647L))
                throw ParserException.createForMalformedContainer(null, "EBML lacing sample size out of range.");

              int frameSize = (int)value;

              // Turns the delta into an absolute size: a previous size of 300 with delta -58 gives
              // 242.
              if (frame != 0)
                frameSize += extractor.O[frame - 1];

              extractor.O[frame] = frameSize;
              totalSize += frameSize;
              headerSize = nextHeaderSize;
            }

            extractor.O[extractor.N - 1] = contentSize - extractor.Q - headerSize - totalSize;
          } else {
            throw ParserException.createForMalformedContainer(null, "Unexpected lacing value: " + lacing);
          }
        }

        // The high byte keeps its sign, so 0xFF 0xFE gives -2. The timecode is signed and can
        // place a block before E.
        int timecode = scratch.a[0] << 8 | scratch.a[1] & 0xFF;
        extractor.K = extractor.l(timecode) + extractor.E;
        // R is 1 when track.e is 2, or for ID 163 when the top bit of the flags byte is set.
        // Otherwise it is 0.
        int flags = track.e == 2 ? 1 : (id == 163) && ((scratch.a[2] & 128) == 128) ? 1 : 0;
        extractor.R = flags;
        extractor.J = 2;
        extractor.M = 0;
      }

      // Each frame goes through extractor.m and then extractor.f with time K plus M times track.f
      // / 1000. With track.f 20000000 the frames are spaced 20000 apart. J returns to 0 only after
      // all N frames are written.
      if (id == 163) {
        while (extractor.M < extractor.N) {
          int sampleSize = extractor.m(input, track, extractor.O[extractor.M], false);
          long blockTimeUs = extractor.K;
          extractor.f(track, extractor.M * track.f / 1000 + blockTimeUs, extractor.R, sampleSize, 0);
          extractor.M++;
        }

        extractor.J = 0;
      } else {
        // For ID 161, O is overwritten with the values from extractor.m and J stays 2, so a
        // following 165 element still finds this block's track through P.
        while (extractor.M < extractor.N) {
          int[] sizes = extractor.O;
          int frame = extractor.M;
          sizes[frame] = extractor.m(input, track, sizes[frame], true);
          extractor.M += 1;
        }
      }

      return;
    }

    // Most cases call extractor.d(id) before writing extractor.x. Cases 165 and 21419 do not, and
    // 18402 calls it after its read.
    switch (id) {
      case 25506:
        extractor.d(id);
        extractor.x.l = new byte[contentSize];
        input.readFully(extractor.x.l, 0, contentSize);
        break;
      case 16877: {
        extractor.d(id);
        Track currentTrack = extractor.x;
        int codecId = currentTrack.h;
        // Only these two codec values keep the bytes in P. Any other codec hands contentSize to
        // input.q.
        if ((codecId == 1685485123) || (codecId == 1685480259)) {
          currentTrack.P = new byte[contentSize];
          input.readFully(currentTrack.P, 0, contentSize); break;
        }
        input.q(contentSize); break;
      }
      case 165:
        // Content is read only while J is 2, S is 4 and the block's track codec string is V_VP9.
        // If J is 2 but the other checks fail, it goes to input.q.
        if (extractor.J == 2) {
          Track blockTrack = (Track)tracks.get(extractor.P);
          int additionalId = extractor.S;
          ParsableByteArray additionalData = extractor.blockAdditionalData;
          if ((additionalId == 4) && ("V_VP9".equals(blockTrack.c))) {
            additionalData.G(contentSize);
            input.readFully(additionalData.a, 0, contentSize); } else {
            input.q(contentSize); }
        }
        break;
      case 18402: {
        byte[] bytes = new byte[contentSize];
        input.readFully(bytes, 0, contentSize);
        extractor.d(id);
        // The bytes read become the key of an AES-CTR CryptoData whose two block counts are 0.
        extractor.x.k = new CryptoData(MediaCodec.CRYPTO_MODE_AES_CTR, 0, 0, bytes); break;
      }
      case 16981:
        extractor.d(id);
        extractor.x.j = new byte[contentSize];
        input.readFully(extractor.x.j, 0, contentSize);
        break;
      case 30322:
        extractor.d(id);
        extractor.x.x = new byte[contentSize];
        input.readFully(extractor.x.x, 0, contentSize);
        break;
      case 21419:
        // Zeroes the buffer and right-aligns the content at offset 4 - contentSize, so 2 bytes
        // land at offsets 2 and 3. Reading from position 0 then gives the number.
        Arrays.fill(seekBuffer.a, (byte)0);
        input.readFully(seekBuffer.a, 4 - contentSize, contentSize);
        seekBuffer.J(0);
        extractor.z = (int)seekBuffer.z();
        break;
      default:
        throw ParserException.createForMalformedContainer(null, "Unexpected id: " + id);
    }
  }

  /**
   * Builds from the same builder on each call, so a setter called later affects only results built
   * after it.
   */
  public AudioAttributesImpl toAudioAttributesImpl() {
    return new AudioAttributesImplApi21(((AudioAttributes.Builder)this.target).build(), 0);
  }

  public long getNoTimestamp() {
    return -1L;
  }

  /**
   * Backs a Kotlin read-only property with the Float in target. A null target throws with the
   * property's name in the message.
   */
  public Object getValue(Object thisRef, kotlin.reflect.KProperty property) {
    Float value = (Float)this.target;
    if (value == null) {
      throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
    }
    return value;
  }

  /**
   * Applies integer element values to the MatroskaExtractor target. Version and encoding checks
   * throw ParserException on unsupported values. Track values go to extractor.x after
   * extractor.d(id), and the rest set extractor-wide fields. Unknown IDs are ignored, whereas
   * readBlock throws for them.
   */
  public void readElementLong(long value, int id)
    throws ParserException
  {
    MatroskaExtractor extractor = (MatroskaExtractor)this.target;
    if (id == 20529) {
      if (value != 0L) {
        throw ParserException.createForMalformedContainer(null, "ContentEncodingOrder " + value + " not supported");
      }
      return;
    }
    if (id == 20530) {
      if (value != 1L) {
        throw ParserException.createForMalformedContainer(null, "ContentEncodingScope " + value + " not supported");
      }
      return;
    }
    switch (id) {
      case 241:
        // Records only the first 241 value, then sets H. This method never resets H.
        if (!extractor.H) {
          extractor.b(id);
          extractor.G.b(value);
          extractor.H = true;
        }
        break;
      case 131:
        extractor.d(id);
        extractor.x.e = (int)value;
        break;
      case 136:
        // X is cleared first, so any value other than 1 leaves it false.
        extractor.d(id);
        extractor.x.X = false;
        if (value == 1L) {
          extractor.x.X = true;
        }
        break;
      case 155:
        // Goes through extractor.l, as 179 and 231 do.
        extractor.L = extractor.l(value);
        break;
      case 159:
        extractor.d(id);
        extractor.x.Q = (int)value;
        break;
      case 176:
        extractor.d(id);
        extractor.x.n = (int)value;
        break;
      case 179:
        // Like 241, this calls extractor.b instead of extractor.d, since it does not touch the
        // current track.
        extractor.b(id);
        extractor.F.b(extractor.l(value));
        break;
      case 186:
        extractor.d(id);
        extractor.x.o = (int)value;
        break;
      case 215:
        extractor.d(id);
        extractor.x.d = (int)value;
        break;
      case 231:
        extractor.E = extractor.l(value);
        break;
      case 238:
        extractor.S = (int)value;
        break;
      case 251:
        extractor.T = true;
        break;
      case 2807729:
        extractor.t = value;
        break;
      case 17143:
        if (value != 1L) {
          throw ParserException.createForMalformedContainer(null, "EBMLReadVersion " + value + " not supported");
        }
        break;
      case 18408:
        if (value != 1L) {
          throw ParserException.createForMalformedContainer(null, "AESSettingsCipherMode " + value + " not supported");
        }
        break;
      case 21420:
        // Adds the value to s: s 1000 and value 200 give A 1200.
        extractor.A = (value + extractor.s);
        break;
      // Maps 0, 1, 3 and 15 to 0, 2, 1 and 3. Any other value leaves y unchanged.
      case 21432: {
        int mode = (int)value;
        extractor.d(id);
        if (mode == 0) {
          extractor.x.y = 0;
        } else if (mode == 1) {
          extractor.x.y = 2;
        } else if (mode == 3) {
          extractor.x.y = 1;
        } else if (mode == 15) {
          extractor.x.y = 3;
        }
        break;
      }
      case 21930:
        extractor.d(id);
        extractor.x.W = false;
        if (value == 1L) {
          extractor.x.W = true;
        }
        break;
      // Sets z together with p, as 21947 does.
      case 21938:
        extractor.d(id);
        extractor.x.z = true;
        extractor.x.p = (int)value;
        break;
      case 22186:
        extractor.d(id);
        extractor.x.T = value;
        break;
      case 22203:
        extractor.d(id);
        extractor.x.U = value;
        break;
      case 25188:
        extractor.d(id);
        extractor.x.R = (int)value;
        break;
      case 2352003:
        extractor.d(id);
        extractor.x.f = (int)value;
        break;
      case 21680:
        extractor.d(id);
        extractor.x.q = (int)value;
        break;
      case 21682:
        extractor.d(id);
        extractor.x.s = (int)value;
        break;
      case 21690:
        extractor.d(id);
        extractor.x.r = (int)value;
        break;
      case 17029:
        // Accepts only 1 or 2.
        if ((value < 1L) || (value > 2L)) {
          throw ParserException.createForMalformedContainer(null, "DocTypeReadVersion " + value + " not supported");
        }
        break;
      case 21998:
        extractor.d(id);
        extractor.x.g = (int)value;
        break;
      case 16980:
        if (value != 3L) {
          throw ParserException.createForMalformedContainer(null, "ContentCompAlgo " + value + " not supported");
        }
        break;
      case 18401:
        if (value != 5L) {
          throw ParserException.createForMalformedContainer(null, "ContentEncAlgo " + value + " not supported");
        }
        break;
      case 16871:
        extractor.d(id);
        extractor.x.h = (int)value;
        break;
      case 30114:
        extractor.U = value;
        break;
      case 30321: {
        extractor.d(id);
        int projection = (int)value;
        // Values 0 to 3 are copied as they are. Others leave t unchanged.
        if (projection == 0) {
          extractor.x.t = 0;
        } else if (projection == 1) {
          extractor.x.t = 1;
        } else if (projection == 2) {
          extractor.x.t = 2;
        } else if (projection == 3) {
          extractor.x.t = 3;
        }
        break;
      }
      case 21946: {
        extractor.d(id);
        int transfer = ColorInfo.isoTransferCharacteristicsToColorTransfer((int)value);
        // Unknown codes come back as -1 and leave B as it was.
        if (transfer != -1) {
          extractor.x.B = transfer;
        }
        break;
      }
      case 21947: {
        extractor.d(id);
        extractor.x.z = true;
        int colorSpace = ColorInfo.isoColorPrimariesToColorSpace((int)value);
        if (colorSpace != -1) {
          extractor.x.A = colorSpace;
        }
        break;
      }
      case 21945: {
        extractor.d(id);
        // Swaps the codes: 1 becomes 2 and 2 becomes 1. Other values leave C unchanged.
        int range = (int)value;
        if (range == 1) {
          extractor.x.C = 2;
        } else if (range == 2) {
          extractor.x.C = 1;
        }
        break;
      }
      case 21948:
        extractor.d(id);
        extractor.x.D = (int)value;
        break;
      case 21949:
        extractor.d(id);
        extractor.x.E = (int)value;
        break;
      default:
        break;
    }
  }

  /**
   * Target is another MediaWrapper whose target is a ConnectivityManager. The reply is the
   * transport list for the active network, for example ["wifi", "vpn"].
   */
  @Override
  public void onMethodCall(MethodCall call, Result result) {
    if ("check".equals(call.method))
    {
      MediaWrapper wrapper = (MediaWrapper)this.target;
      ConnectivityManager connectivityManager = (ConnectivityManager)wrapper.target;
      Network network = connectivityManager.getActiveNetwork();
      NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
      ArrayList types = transportNames(capabilities);
      result.success(types);
    }

    else {
      result.notImplemented();
    }
  }

  /**
   * Sends message 3. A list that is not an ArrayList is copied because putParcelableArrayList
   * needs one, while an ArrayList is passed as is. Null items leave the list key out.
   */
  public void notifyChildrenChanged(String mediaId, List items, Bundle options, Bundle notifyOptions)
    throws RemoteException
  {
    Bundle bundle = new Bundle();
    bundle.putString("data_media_item_id", mediaId);
    bundle.putBundle("data_options", options);
    bundle.putBundle("data_notify_children_changed_options", notifyOptions);
    if (items != null) {
      ArrayList itemList = new ArrayList();
      if ((items instanceof ArrayList)) {
        itemList = (ArrayList)items;
      } else {
        itemList.addAll(items);
      }
      bundle.putParcelableArrayList("data_media_item_list", itemList);
    }
    sendMessage(3, bundle);
  }

  /**
   * Every message carries arg1 2 and goes to the Messenger target. A RemoteException from send
   * reaches the caller.
   */
  public void sendMessage(int what, Bundle bundle)
    throws RemoteException
  {
    Message message = Message.obtain();
    message.what = what;
    message.arg1 = 2;
    message.setData(bundle);
    ((Messenger)this.target).send(message);
  }

  /**
   * Each Parcel is rewound to position 0 before it is read and is recycled afterwards, so callers
   * must not reuse it. Any other result, including null, sends null.
   */
  public void sendResult(Object result) {
    if ((result instanceof List)) {
      List parcels = (List)result;
      List items = new ArrayList(parcels.size());
      Iterator iterator = parcels.iterator();

      while (iterator.hasNext()) {
        Parcel parcel = (Parcel)iterator.next();
        parcel.setDataPosition(0);
        items.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
        parcel.recycle();
      }
      ((MediaBrowserService.Result)this.target).sendResult(items);
    }
    else if ((result instanceof Parcel)) {
      Parcel parcel = (Parcel)result;
      parcel.setDataPosition(0);
      ((MediaBrowserService.Result)this.target).sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
      parcel.recycle();
    }
    else {
      ((MediaBrowserService.Result)this.target).sendResult(null);
    }
  }

  /**
   * Failure paths report through the handler and return. A "success" result type passes at once.
   * Other types must appear in config.resultTypes with a non-zero dialog height before the flow
   * advances.
   */
  @Override
  public void onAjaxReply(int code, String message, Object data) {
    JSONObject response = (JSONObject)data;
    AjaxReplyHandler handler = (AjaxReplyHandler)target;
    k2.FlowBean bean = handler.bean;

    // Codes -1 and -2 report error "208". Every failure path sets CaptchaSdkHelper.ajaxStatus to
    // "0" and every success path sets it to "1".
    if ((code == -1) || (code == -2)) {
      // The getClass calls on bean.helper serve only as null checks before the static field is
      // written.
      bean.helper.getClass();
      i1.CaptchaSdkHelper.ajaxStatus = "0";
      handler.reportError("208", "ajax接口返回错误，错误码为：208-->" + message, message);
      return;
    }

    // Any message other than exactly "OK" fails, using error_code from the JSON body, which is
    // empty when absent.
    if (!"OK".equals(message))
    {
      bean.helper.getClass();
      i1.CaptchaSdkHelper.ajaxStatus = "0";
      String errorCode = response.optString("error_code");
      String errorMessage = "ajax接口返回错误，错误码为：208-->" + message;
      handler.reportError(errorCode, errorMessage, message);
      return;
    }

    // The result type comes from the config, not the response, and is written to the static field
    // before any branch.
    m2.CaptchaConfig config = bean.config;
    String resultType = config.resultType;
    bean.helper.getClass();
    i1.CaptchaSdkHelper.ajaxResultType = resultType;

    if ("success".equals(resultType))
    {
        n2.CaptchaLog.debug("s", "进入一键通过模式！！！");
        bean.helper.getClass();
        i1.CaptchaSdkHelper.ajaxStatus = "1";
        handler.reportPassed(bean);
        bean.getClass();
        // On "success" the challenge and gt are copied into the result, the seccode gets the
        // suffix "|jordan", and the step is set to 22 before the flow controller advances.
        config.resultChallenge = config.challenge;
        config.resultValidate = config.gt;
        config.resultSeccode = config.gt + "|jordan";
        bean.step = 22;
        handler.flowController.advance(bean);

        return;
    }

    // Reports code 200, with the full JSON text as the detail.
    if ("forbidden".equals(resultType)) {
      bean.helper.getClass();
      i1.CaptchaSdkHelper.ajaxStatus = "0";
      handler.reportError("200", "ajax接口被forbidden，错误码为：200-->" + message, response.toString());
      return;
    }

    // A result not listed in config.resultTypes is reported as a data type error.
    if (!config.resultTypes.json.has(resultType)) {
      bean.helper.getClass();
      i1.CaptchaSdkHelper.ajaxStatus = "0";
      handler.reportError("208", "ajax接口返回错误，错误码为：208-->" + response.toString(), "data type error-->" + response.toString());
      return;
    }

    // Unboxes the listed type's height. For example, a type mapped to 300 sets config.dialogHeight
    // to 300 and then advances.
    int dialogHeight = config.resultTypes.dialogHeights.get(resultType).intValue();

    // A zero height is treated as an error, and then the flow controller does not advance.
    if (dialogHeight != 0) {
      bean.helper.getClass();
      i1.CaptchaSdkHelper.ajaxStatus = "1";
      config.dialogHeight = dialogHeight;
    } else {
      bean.helper.getClass();
      i1.CaptchaSdkHelper.ajaxStatus = "0";
      handler.reportError("208", "ajax接口返回错误，dialogHeight为0，错误码为：" + "208-->" + config.resultTypes.toString(), message);
      return;
    }

    handler.flowController.advance(bean);
  }

  public MediaWrapper setUsage(int usage)
  {
    int usageValue = usage;
    // USAGE_ASSISTANT is passed to the builder as USAGE_ASSISTANCE_NAVIGATION_GUIDANCE. All other
    // values go through unchanged.
    if (usage == AudioAttributes.USAGE_ASSISTANT) {
      usageValue = AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE;
    }
    ((AudioAttributes.Builder)this.target).setUsage(usageValue);
    // Returns this so setters can be chained before toAudioAttributesImpl.
    return this;
  }

  /**
   * Target is an AudioManager. The stream maximum is scaled by fraction and truncated, so max 15
   * and 0.5 give 7. showUi maps to flag 1, the value of FLAG_SHOW_UI.
   */
  public void setVolume(double fraction, boolean showUi, j3.AudioStream audioStream) {
    AudioManager audioManager = (AudioManager)this.target;
    int maxVolume = audioManager.getStreamMaxVolume(audioStream.a());
    audioManager.setStreamVolume(audioStream.a(), (int)(maxVolume * fraction), showUi ? 1 : 0);
  }

  /**
   * Only kind 5 gets the property text, such as NotNullProperty(value=1.5). Other kinds use
   * Object.toString.
   */
  @Override
  public String toString() {
    switch (this.kind) {
    default:
      return super.toString();
    case 5:
      Float value = (Float)this.target;

      String str = value != null ? "value=" + value : "value not initialized yet";
      return "NotNullProperty(" + str + ')';
    }
  }

  /**
   * Delegates to setUsage, so the assistant remapping applies here too.
   */
  public MediaWrapper setUsageType(int usage) {
    return setUsage(usage);
  }
}
