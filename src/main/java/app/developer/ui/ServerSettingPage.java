/*
 * Developer settings page that edits the [SERVER] ini section through prefs. createView inflates
 * the layout and restores Enable, the five slot texts, ServerIndex, EnableWebLink and WebLink. It
 * then attaches listeners that write each change straight back: ServerFlagListener for the two
 * flags, ServerClickListener for slot boxes and buttons, and a DispatchingTextWatcher for the web
 * link field. saveServers rebuilds the Server value from the button texts and needs serverButtons,
 * which only createView fills. loadServers is static and reads the same keys to overwrite
 * AppConfig fields.
 */
package app.developer.ui;

import app.autocomplete.DispatchingTextWatcher;
import app.chart.util.AppConfig;
import app.dispatch.FunctionScreenHelper;
import text.StringUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.teltanor.etrade.tw.developer.DeveloperSettingActivity;

public final class ServerSettingPage extends PageItem {
    public final DeveloperSettingActivity activity;
    public CheckBox enableWebLinkBox;
    public CheckBox[] serverCheckBoxes;
    public Button[] serverButtons;
    public EditText webLinkField;
    public final FunctionScreenHelper prefs;
    /** The activity as a Context, under the name the dialogs (app.screen.ClickHandler) read. */
    public final android.content.Context context;

    public ServerSettingPage(DeveloperSettingActivity activity, FunctionScreenHelper prefs) {
        super();
        this.activity = activity;
        this.context = activity;
        this.prefs = prefs;
    }

    // Joins the server buttons' texts with ";" and stores them; an empty button is stored as ",,".
    public static void saveServers(ServerSettingPage page) {
        // Example: buttons "h1,80,/a", empty and "h2,81," give "h1,80,/a;,,;h2,81,". An empty
        // button still takes a slot, so each entry keeps the position that ServerIndex and
        // createView use.
        String servers = "";
        int index;
        for(index = 0; true; ++index) {
            Button[] buttons = page.serverButtons;
            if(index >= buttons.length) {
                break;
            }

            String text = buttons[index].getText().toString();
            if(text.equals("")) {
                text = ",,";
            }

            if(index == 0) {
                servers = StringUtils.append(servers, text);
            }
            else {
                servers = StringUtils.append(servers, ";", text);
            }
        }

        page.prefs.setIniValue("SERVER", "Server", servers);
    }

    @Override
    public final View createView() {
        int watcherKind;
        View view = LayoutInflater.from(this.activity).inflate(2131492906, null, false);
        CheckBox enableBox = (CheckBox)view.findViewById(2131296583);
        // Compared without case, so "TRUE" also checks the box. A missing key reads as "false".
        enableBox.setChecked(this.prefs.getIniValue("SERVER", "Enable", "false").equalsIgnoreCase("true"));
        // Attached after setChecked, so restoring the stored state does not write it back.
        enableBox.setOnCheckedChangeListener(new ServerFlagListener(this, 0));
        // Slot i's check box pairs with serverButtons[i]; both arrays hold five views.
        this.serverCheckBoxes = new CheckBox[]{((CheckBox)view.findViewById(2131296532)), ((CheckBox)view.findViewById(2131296535)), ((CheckBox)view.findViewById(2131296536)), ((CheckBox)view.findViewById(2131296537)), ((CheckBox)view.findViewById(2131296538))};
        int index;
        for(index = 0; true; ++index) {
            if(index >= this.serverCheckBoxes.length) {
                break;
            }

            CheckBox[] boxes = this.serverCheckBoxes;
            boxes[index].setOnClickListener(new ServerClickListener(this, 0));
        }

        this.serverButtons = new Button[]{((Button)view.findViewById(2131296339)), ((Button)view.findViewById(2131296340)), ((Button)view.findViewById(2131296341)), ((Button)view.findViewById(2131296342)), ((Button)view.findViewById(2131296343))};
        for(index = 0; true; ++index) {
            if(index >= this.serverButtons.length) {
                break;
            }

            Button[] buttons = this.serverButtons;
            buttons[index].setOnClickListener(new ServerClickListener(this, 1));
        }

        // A missing value splits to one empty entry, so no button text changes. Entries past the
        // fifth are ignored. Both arrays are five long, so the bound also fits serverButtons.
        String[] servers = this.prefs.getIniValue("SERVER", "Server", "").split(";");
        int serverIndex;
        for(serverIndex = 0; serverIndex < Math.min(servers.length, this.serverCheckBoxes.length); ++serverIndex) {
            String server = servers[serverIndex].trim();
            // Blank and ",," entries leave the button with its layout text.
            if(!server.equals("") && !server.equals(",,")) {
                this.serverButtons[serverIndex].setText(server);
            }
        }

        // A stored value that is not an integer makes parseInt throw. Indices outside 0..4,
        // including the default -1, check no box.
        serverIndex = Integer.parseInt(this.prefs.getIniValue("SERVER", "ServerIndex", "-1"));
        // setChecked does not fire the box's OnClickListener, so restoring the selection does not
        // rewrite ServerIndex.
        if(serverIndex >= 0 && serverIndex < this.serverCheckBoxes.length) {
            this.serverCheckBoxes[serverIndex].setChecked(true);
        }

        this.enableWebLinkBox = (CheckBox)view.findViewById(2131296585);
        String enableWebLink = this.prefs.getIniValue("SERVER", "EnableWebLink", "false");
        CheckBox webLinkBox = this.enableWebLinkBox;
        boolean webLinkEnabled = enableWebLink.equalsIgnoreCase("true");
        webLinkBox.setChecked(webLinkEnabled);
        // As with the enable box, the listener comes after the restored state, so setChecked does
        // not trigger a write.
        this.enableWebLinkBox.setOnCheckedChangeListener(new ServerFlagListener(this, 1));
        // Kind passed to DispatchingTextWatcher together with this page.
        watcherKind = 4;
        this.webLinkField = (EditText)view.findViewById(2131296673);
        String webLink = this.prefs.getIniValue("SERVER", "WebLink", "");
        // When WebLink is empty the field shows a built-in address instead. The address is not
        // written to prefs here.
        if(webLink.equals("")) {
            String defaultLink = "https://update.example/AnywhereDoor";
            this.webLinkField.setText(defaultLink);
        }
        else {
            this.webLinkField.setText(webLink);
        }

        // Added after the text is set, so filling the field does not reach the watcher.
        this.webLinkField.addTextChangedListener(new DispatchingTextWatcher(watcherKind, this));
        return view;
    }

    @Override
    public final String getTitle() {
        return this.activity.getResources().getString(2131689643);
    }

    /**
     * Applies [SERVER] at start-up: with Enable=true the checked slot ServerIndex of Server (the
     * "host,port,path" entries saveServers writes) replaces the trading server, and with
     * EnableWebLink=true a non-empty WebLink replaces the web gateway. An empty slot (",,") or an
     * index outside the list leaves the built-in server.
     */
    public static void loadServers(FunctionScreenHelper prefs) {
        // The early return also skips the WebLink override, so EnableWebLink has effect only while
        // Enable is true.
        if(!prefs.getIniValue("SERVER", "Enable", "false").equalsIgnoreCase("true")) {
            return;
        }
        String[] servers = prefs.getIniValue("SERVER", "Server", "").split(";");
        int index = Integer.parseInt(prefs.getIniValue("SERVER", "ServerIndex", "-1"));
        if(index >= 0 && index < servers.length) {
            // The limit of -1 keeps trailing empty fields, so "h,80," gives three parts and an
            // empty path.
            String[] parts = servers[index].split(",", -1);
            if(parts.length >= 2 && !parts[0].trim().equals("") && !parts[1].trim().equals("")) {
                // The port is parsed before any field is assigned. A non-numeric port makes
                // parseInt throw and leaves AppConfig unchanged. Example: Server "a,1,;h,8080,/p"
                // with ServerIndex 1 sets host "h", port 8080, path "/p" and serverIndex 1.
                AppConfig.serverPort = Integer.parseInt(parts[1].trim());
                AppConfig.serverHost = parts[0].trim();
                AppConfig.serverPath = parts.length >= 3 ? parts[2].trim() : "";
                AppConfig.serverIndex = index;
            }
        }
        if(prefs.getIniValue("SERVER", "EnableWebLink", "false").equalsIgnoreCase("true")) {
            String link = prefs.getIniValue("SERVER", "WebLink", "").trim();
            if(!link.equals("")) {
                AppConfig.updateUrl = link;
            }
        }
    }
}
