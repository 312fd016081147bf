/*
 * Shows a two-part folder path for offline mode: the parent folder name, a separator and the
 * current folder name, all in upper case. setCurrentFolder fills the bar from a folder and
 * remembers its parent. Tapping the parent area hands that remembered parent to the registered
 * FolderClickListener. Views are looked up only outside the layout editor, so setCurrentFolder
 * depends on init having run.
 */
package com.fennenex.palcomp3.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennenex.palcomp3.R;

import unnamed.OfflineFolder;

/**
 * Custom view showing the parent and current folder names in offline mode
 */
public class OfflineFoldersBarView extends LinearLayout {

    private TextView parentTextView;
    private TextView currentTextView;
    private View parentContainer;
    private View separatorContainer;
    private FolderClickListener listener;
    /**
     * Parent of the last folder passed in that had one; a tap on the parent area reports this
     * value.
     */
    private OfflineFolder parent;

    public OfflineFoldersBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.offline_folder_bar, this, true);
        if(!isInEditMode()) {
            init(context);
        }
    }

    private void init(Context context) {
        parentTextView = (TextView)findViewById(R.id.parent_text);
        currentTextView = (TextView)findViewById(R.id.current_text);
        parentContainer = findViewById(R.id.parent_container);
        separatorContainer = findViewById(R.id.separator_container);
        parentContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onFolderClick(parent);
                }
            }
        });
    }

    public void setCurrentFolder(OfflineFolder folder) {
        if(folder!=null && folder.getParentFolder()!=null) {
            parentContainer.setVisibility(View.VISIBLE);
            separatorContainer.setVisibility(View.VISIBLE);
            parent = folder.getParentFolder();
            String text = parent.getName();
            // A parent with an empty name is shown with the root-folder label instead, so a folder
            // directly under the root shows that label on the left.
            if (text.isEmpty()){
                text = getContext().getString(R.string.offline_root_folder);
            }
            parentTextView.setText(text.toUpperCase());
        }
        else {
            parentContainer.setVisibility(View.GONE);
            separatorContainer.setVisibility(View.GONE);
        }
        // With a null folder the current text keeps whatever it showed before, and the
        // accessibility description below is rebuilt from that old text.
        if(folder!=null) {
            currentTextView.setText(folder.getName().toUpperCase());
        }
        currentTextView.setContentDescription(getContext().getString(R.string.ac_folder_path_current_folder) + ", " + currentTextView.getText());
    }

    public void setListener(FolderClickListener listener) {
        this.listener = listener;
    }

    public interface FolderClickListener {
        void onFolderClick(OfflineFolder folder);
    }
}
