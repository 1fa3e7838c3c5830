/*
 * Presents an AdChoices options dialog and reacts to taps on its entries. showMenu turns each
 * configured option into a type-0 menu action, appends a type-1 close action, and records each
 * action-to-option pairing in options. It then builds an AdChoicesMenuView inside an
 * AdChoicesDialog, with this controller held weakly as its listener. onAction looks up the tapped
 * option, fires its tracking URL, then copies text or opens a URL, and notifies listener when the
 * option asks to close. dismissMenu closes the dialog and clears menu and options, so option taps
 * are ignored until showMenu runs again.
 */
package ad.interstitial.parser;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageButton;

import com.google.android.gms.internal.ads.jl0;

import app.util.Utils;
import common.AdLog;
import menu.MenuAction;
import menu.MenuActionListener;
import callback.OptionClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AdChoicesOptionsController implements MenuActionListener
{
  /**
   * Option configs given at construction; showMenu casts each element to
   * LinkConfig.AdChoicesOption.
   */
  public final List actions;
  /**
   * Set by showMenu and cleared by dismissMenu; isMenuShowing reports whether it is set.
   */
  public jl0 menu;
  public OptionClickListener listener;
  /**
   * Held weakly, so onAction gives up when it is unset or its context has been collected.
   */
  public WeakReference contextRef;
  /**
   * Maps each generated MenuAction back to its option; showMenu creates it lazily and dismissMenu
   * clears it.
   */
  public HashMap options;


  public AdChoicesOptionsController(List actionList, Utils u)
  {
    this.actions = actionList;
  }

  @Override
  public final void onAction(MenuAction action)
  {
    // Type 1 is the close action that showMenu appends; it only dismisses and needs no context or
    // option.
    if (action.type == 1)
    {
      dismissMenu();
      return;
    }

    if (this.contextRef == null)
    {
      AdLog.logDebug(null, "AdChoicesOptionsController: there is no context, can't process action click");
      return;
    }

    Context context = (Context) this.contextRef.get();
    if (context == null)
    {
      AdLog.logDebug(null, "AdChoicesOptionsController: there is no context, can't process action click");
      return;
    }

    HashMap optionsMap = this.options;
    if (optionsMap == null)
    {
      AdLog.logDebug(null, "AdChoicesOptionsController: there are no associatedOptions, can't process action click");
      return;
    }

    // Only MenuAction instances inserted by the current showMenu call are keys here.
    LinkConfig.AdChoicesOption option = (LinkConfig.AdChoicesOption) optionsMap.get(action);
    if (option == null)
    {
      AdLog.logDebug(null, "AdChoicesOptionsController: can't obtain option by menu action.");
      return;
    }

    String trackingUrl = option.trackingUrl;
    if (!TextUtils.isEmpty(trackingUrl) && !TextUtils.isEmpty(trackingUrl))
    {
      // The tracking request gets the application context and is sent before the option's own
      // behaviour, so it fires for copy and URL options alike.
      Context appContext = context.getApplicationContext();
      EventDispatcher.execute(new com.my.tracker.obfuscated.j4_2(trackingUrl, 1, appContext));
    }

    String type = option.type;
    // option.type must be non-null because equals is called on it directly; a copy option never
    // opens its url or notifies listener.
    if (type.equals("copy"))
    {
      String copyText = option.copyText;
      // A null copyText leaves the clipboard untouched, but the menu is still dismissed.
      if (copyText != null)
      {
        ((ClipboardManager) context.getSystemService("clipboard"))
            .setPrimaryClip(ClipData.newPlainText("copied id", copyText));
      }
      dismissMenu();
      return;
    }

    String url = option.url;
    if (!TextUtils.isEmpty(url))
    {
      AdLog.openUrl(url, null, null, null, context);
    }

    // Only options with closeOnClick set notify listener, and only when one is attached; every
    // path here still ends in dismissMenu.
    if (!option.closeOnClick)
    {
      ;
    }
    else if (this.listener != null)
    {
      this.listener.onOptionClicked(context);
    }

    dismissMenu();
  }

  public final void showMenu(Context context)
  {
    List list = this.actions;
    // With no options no menu object is created, so isMenuShowing stays false.
    if (list.size() == 0)
    {
      return;
    }

    jl0 builder = new jl0(3);
    ArrayList actionsList = (ArrayList) builder.c;
    this.menu = builder;
    // From here menu is set, so isMenuShowing reports true even if a later check returns before
    // any dialog appears.
    this.contextRef = new WeakReference(context);

    // An existing map is reused, so calling showMenu again before dismissMenu keeps the older
    // pairs alongside the new ones.
    if (this.options == null)
    {
      this.options = new HashMap();
    }

    for (Object obj : list)
    {
      LinkConfig.AdChoicesOption option = (LinkConfig.AdChoicesOption) obj;
      String type = option.type;
      String label = option.label;
      MenuAction action = new MenuAction(label, 0);
      actionsList.add(action);
      this.options.put(action, option);
    }
    // The list now holds the options first and this empty-labelled close action last; two options
    // give three actions.
    actionsList.add(new MenuAction("", 1));

    builder.d = new WeakReference(this);

    if (actionsList.isEmpty())
    {
      AdLog.logDebug(null, "AdChoicesOptionMenu: there are no actions, can't present.");
      return;
    }

    if ((WeakReference) builder.d == null)
    {
      AdLog.logDebug(null, "AdChoicesOptionMenu: there is no listener, can't present");
      return;
    }

    AdChoicesMenuView menuView = new AdChoicesMenuView(context, actionsList, (WeakReference) builder.d);
    // dismissMenu reaches the dialog through this weak reference to the view.
    builder.e = new WeakReference(menuView);

    ArrayList menuActions = menuView.actionList;
    // Returns when only the close action would remain, since the dialog would have no options to
    // list.
    if (menuActions.size() == 0 ||
        (menuActions.size() == 1 && ((MenuAction) menuActions.get(0)).type == 1))
    {
      AdLog.logDebug(null, "AdChoicesOptionsView: there are no actions. Can't open dialog");
      return;
    }

    // The first non-option action is shown as a button instead of a list entry
    Iterator it = ((List) menuActions).iterator();
    while (it.hasNext())
    {
      MenuAction menuAction = (MenuAction) it.next();
      if (menuAction.type != 0)
      {
        // Recording the action lets the step after the loop remove it, so the adapter lists
        // options only.
        menuView.excludedAction = menuAction;
        MenuItemClickListener itemClickListener = new MenuItemClickListener(menuView, menuAction);
        Context ctx = menuView.getContext();
        ImageButton button = new ImageButton(ctx);

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        int density = ViewUtils.dpToPx(1, ctx);
        // The icon is a 20-by-20 unit square, each unit being the pixel size for 1 from dpToPx; at
        // 3 pixels per unit that gives a 60-by-60 bitmap with a 6 pixel stroke.
        Bitmap bitmap = Bitmap.createBitmap(density * 20, density * 20, config);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStrokeWidth(density * 2);
        paint.setAntiAlias(true);
        paint.setColor(-5131855);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);

        android.graphics.Path arrowPath = new android.graphics.Path();
        arrowPath.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        // The path runs from (1,7) down to (10,14) and back up to (19,7) in those units, a
        // round-capped V centred horizontally.
        arrowPath.moveTo((float) density, (float) (density * 7));
        arrowPath.lineTo((float) (density * 10), (float) (density * 14));
        arrowPath.lineTo((float) (density * 19), (float) (density * 7));
        canvas.drawPath(arrowPath, paint);

        button.setImageBitmap(bitmap);
        ViewUtils.setBackgroundColors(button, -1, -3158065);
        button.setOnClickListener(itemClickListener);
        menuView.button = button;
        menuView.addView(button);
        // Tapping anywhere on the view triggers the same handler as the button.
        menuView.setOnClickListener(itemClickListener);
        break;
      }
    }

    MenuAction excluded = menuView.excludedAction;
    if (excluded != null)
    {
      menuActions.remove(excluded);
    }

    AdChoicesMenuView.OptionsAdapter adapter =
        new AdChoicesMenuView.OptionsAdapter(menuActions, menuView.optionsMap);
    menuView.listView.setAdapter(adapter);

    try
    {
      Context dlgCtx = menuView.getContext();
      Dialog dialog = new AdChoicesDialog(menuView, dlgCtx);
      // Stored before show so that dismissMenu can find the dialog.
      menuView.dialogRef = new WeakReference(dialog);
      dialog.show();
    }
    catch (Throwable t)
    {
      // Any failure creating or showing the dialog releases the view, but menu stays set, so
      // isMenuShowing returns true until dismissMenu runs.
      t.printStackTrace();
      AdLog.logWarning(null, "AdChoicesOptionsController: Unable to start adchoices dialog");
      menuView.release();
    }
  }

  /**
   * Returns at once when no menu exists; otherwise it dismisses the dialog if both the view and
   * the dialog are still reachable, and then clears menu and options even when the view was
   * collected.
   */
  public final void dismissMenu()
  {
    jl0 m = this.menu;
    if (m == null)
    {
      return;
    }

    WeakReference viewRef = (WeakReference) m.e;
    if (viewRef == null)
    {
      AdLog.logDebug(null, "AdChoicesOptionMenu: can't dismiss not existing view");
    }
    else
    {
      AdChoicesMenuView view = (AdChoicesMenuView) viewRef.get();
      if (view == null)
      {
        AdLog.logDebug(null, "AdChoicesOptionMenu: can't dismiss not existing or garbage-collected view");
      }
      else
      {
        WeakReference dialogRef = view.dialogRef;
        if (dialogRef != null)
        {
          AdChoicesDialog dialog = (AdChoicesDialog) dialogRef.get();
          if (dialog != null)
          {
            dialog.dismiss();
          }
        }
      }
    }
    this.menu = null;
    this.options = null;
  }

  /**
   * True from a showMenu call that had options until dismissMenu runs, whether or not a dialog is
   * on screen.
   */
  public final boolean isMenuShowing()
  {
    return this.menu != null;
  }
}
