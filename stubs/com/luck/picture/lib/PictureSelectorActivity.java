// Stand-in for PictureSelector 1.x's picker screen (com.luck.picture.lib): the MultiImageSelector stand-in's picker,
// handing the chosen files as LocalMedia to the callback given to PictureConfig.openPhoto.
package com.luck.picture.lib;

import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class PictureSelectorActivity extends MultiImageSelectorActivity {

    @Override
    protected void onSelectFinished(ArrayList<String> paths) {
        List<LocalMedia> result = new ArrayList<>();
        for (String path : paths) {
            result.add(new LocalMedia(path, type));
        }
        PictureConfig.getInstance().onResult(result);
        finish();
    }
}
