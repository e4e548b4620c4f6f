package com.obdevex.kids.ui.pickphoto;

import com.obdevex.kids.base.Model;

public interface PickPhotoModel extends Model {
}
