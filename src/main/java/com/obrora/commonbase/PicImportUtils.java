/*
 * Launches the Matisse album picker for JPEG and PNG images after a permission check, then copies
 * the chosen or given images into a caller-supplied app folder and returns the paths it wrote. A
 * picker session starts from startAlbumImportActivity or startAlbumImportFragment, which go
 * through startAlbumImport. Its result Intent is later read by the Intent-based
 * photoImportAppPrivateDirFilter, which sorts files by header type. The ImportFilterConfig
 * variants also check pixel size, copying images within the limits and rescaling or re-saving
 * larger ones. Each item is handled on its own, so a failing item is only left out of the returned
 * list.
 */
package com.obrora.commonbase;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;
import android.util.Size;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.obrora.modbase.ComExeResult;
import com.obrora.modbase.LanMgr;
import com.obrora.modbase.utils.AuthorityPermissionUtils;
import com.obrora.modbase.utils.FileUtil;
import com.obrora.modbase.utils.PathUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PicImportUtils {
    public static final String TAG = "PicImportUtils";

    /**
     * Picker options: requestCode is handed to Matisse forResult and comes back in
     * onActivityResult, and maxNums caps how many images can be selected.
     */
    public static class ImportConfig {
        public int requestCode = 0;
        public int maxNums = 1;
        public boolean isCheckExistInApp = true;

        public ImportConfig(int requestCode) {
            this.requestCode = requestCode;
        }

        public ImportConfig setMaxNums(int maxNums) {
            this.maxNums = maxNums;
            return this;
        }

        public ImportConfig setIsCheckExistInApp(boolean isCheckExistInApp) {
            this.isCheckExistInApp = isCheckExistInApp;
            return this;
        }
    }

    /**
     * Builds and launches the Matisse picker from an Activity or a Fragment host; selection is
     * returned asynchronously through the host's result callback, not by this method.
     */
    protected static void startAlbumImport(Object object, final ImportConfig config) {
        // A zero or negative limit is changed to 1 on the caller's own config object, so the clamp
        // is visible to the caller afterwards.
        if (config.maxNums <= 0) {
            config.maxNums = 1;
        }
        Matisse matisse = null;
        if (object instanceof Activity) {
            matisse = Matisse.from((Activity) object);
        } else if (object instanceof Fragment) {
            matisse = Matisse.from((Fragment) object);
        }

        // Limits the picker to JPEG and PNG, shows only that media type, numbers the selections
        // and loads thumbnails through Glide.
        matisse.choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .showSingleMediaType(true)
                .addFilter(new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return MimeType.of(MimeType.JPEG, MimeType.PNG);
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        // An item whose content Uri resolves to a path that FileUtil does not
                        // report as existing is shown as unselectable with the localized
                        // file-not-exist message; returning null keeps the item selectable.
                        if (!FileUtil.isFileExist(PathUtils.getPath(context, item.getContentUri()))) {
                            return new IncapableCause(LanMgr.getString(com.obrora.modbase.R.string.filenotexist));
                        }
                        return null;
                    }
                })
                .maxSelectable(config.maxNums)
                .countable(true)
                .imageEngine(new GlideEngine())
                .forResult(config.requestCode);
    }

    /**
     * Shortcut that calls startAlbumImport directly, so unlike the overload below it does not go
     * through AuthorityPermissionUtils.check first.
     */
    public static void startAlbumImportActivity(Activity activity,
                                               int requestCode, int maxNums) {
        startAlbumImport(activity, new ImportConfig(requestCode).setMaxNums(maxNums));
    }
    /**
     * 跳转外部引用图册
     * 返回 onActivityResult
     *
     * @param activity
     * @param config
     */
    public static void startAlbumImportActivity(Activity activity,
                                                ImportConfig config) {
        // Asks for storage write and image read permission with request code 1; the picker opens
        // only when check returns AUTHPERMISSION, otherwise this method does nothing further.
        int ret = AuthorityPermissionUtils.check(activity,1, Manifest.permission.WRITE_EXTERNAL_STORAGE, AuthorityPermissionUtils.getImgReadPermission());
        if (ret == AuthorityPermissionUtils.AUTHPERMISSION) {
            startAlbumImport(activity, config);
        }
    }

    public static void startAlbumImportFragment(Fragment fragment, ImportConfig config) {
        // A Fragment that is not attached to an Activity has no host for the permission check, so
        // nothing is launched.
        if (fragment.getActivity() == null) {
            return;
        }
        int ret = AuthorityPermissionUtils.check(fragment.getActivity(),1, Manifest.permission.WRITE_EXTERNAL_STORAGE, AuthorityPermissionUtils.getImgReadPermission());
        if (ret == AuthorityPermissionUtils.AUTHPERMISSION) {
            startAlbumImport(fragment, config);
        }
    }

    /**
     * 从uri读取图片到应用私有目录,返回成功导入的路径
     * @param context
     * @param intent
     * @param outImgFoldname
     * @return
     */
    public static List<String> photoImportAppPrivateDirFilter(Context context, Intent intent,
                                                              String outImgFoldname) {
        // Reads the selected Uris from the picker's result Intent; an item that throws below is
        // simply missing from the returned list, so its size can be smaller than mSelected.
        List<Uri> mSelected = Matisse.obtainResult(intent);
        List<String> imgPathList = new ArrayList<>();
        DefaultImageHeaderParser defaultImageHeaderParser = new DefaultImageHeaderParser();
        for (int i = 0; i < mSelected.size(); i++) {
            InputStream inStream = null;
            FileOutputStream fs = null;
            try {
                //取得资源文件的输入流
                inStream = context.getContentResolver().openInputStream(mSelected.get(i));
                ImageHeaderParser.ImageType imageType = null;
                // A second stream is opened only to read the header, because getType consumes
                // bytes; the copy below still starts from the first byte through inStream.
                InputStream headerStream = context.getContentResolver().openInputStream(mSelected.get(i));
                imageType = defaultImageHeaderParser.getType(headerStream);
                headerStream.close();
                String targetPathname = "";
                // The header type picks the new file's name: PNG and PNG with alpha get a PNG
                // name, both WebP types a WebP name, and every other type, including JPEG and
                // unrecognized data, a JPG name.
                if (imageType == ImageHeaderParser.ImageType.PNG || imageType == ImageHeaderParser.ImageType.PNG_A) {
                    targetPathname = outImgFoldname + NamedMgr.getInstance().newPngFileName();
                    fs = new FileOutputStream(targetPathname);
                } else if (imageType == ImageHeaderParser.ImageType.WEBP || imageType == ImageHeaderParser.ImageType.WEBP_A) {
                    targetPathname = outImgFoldname + NamedMgr.getInstance().newWebpFilename();
                    fs = new FileOutputStream(targetPathname);
                } else if (imageType == ImageHeaderParser.ImageType.GIF){
                    //gif图片不复制,直接返回原路径
                    imgPathList.add(PathUtils.getPath(context, mSelected.get(i)));
                    // The GIF is not copied; its resolved source path is returned instead, so this
                    // list can mix private copies with outside paths.
                    continue;
                } else {
                    targetPathname = outImgFoldname + NamedMgr.getInstance().newJpgFileName();
                    fs = new FileOutputStream(targetPathname);
                }

                //将资源文件写入目标文件
                int len = 0;
                // Copies in 10240-byte chunks until read returns -1 at end of stream; a 25000-byte
                // image takes three reads of 10240, 10240 and 4520 bytes.
                byte[] buffer = new byte[10240];
                while ((len = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, len);
                }
                // The path is added only after the whole copy finished without an exception.
                imgPathList.add(targetPathname);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } finally {
                //关闭输出输入流
                if (fs != null) {
                    try {
                        // Flush and close run for every item that got an output stream, including
                        // ones that failed mid-copy.
                        fs.flush();
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(inStream != null){
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imgPathList;
    }

    /**
     * 把图片复制到应用私有分区内
     * @param context
     * @param pathList
     * @param outImgFoldname
     * @return
     */
    public static List<String> picImportAppPrivateDir(Context context,
                                               List<String> pathList,
                                               String outImgFoldname) {
        // Copies files by path rather than Uri, keeping each source extension; there is no type
        // check or resizing.
        List<String> imgPathList = new ArrayList<>(); // 返回路径列表
        for (String srcPath : pathList) {
            FileOutputStream fs = null; // 要输出的文件流
            InputStream inStream = null; // 资源文件流
            //取得资源文件的输入流
            try {
                inStream = new FileInputStream(srcPath);// 读入原文件
                // Plain string concatenation, so outImgFoldname must end with a path separator for
                // the file to land inside that folder.
                String targetPathname = outImgFoldname
                        + NamedMgr.getInstance().getCurTimeMillsWithNoDuplicate() + FileUtil.getFileNameExtension(srcPath);
                File file = new File(targetPathname);
                //创建输出的文件流
                fs = new FileOutputStream(file);
                //将资源文件写入目标文件
                int len = 0;
                byte[] buffer = new byte[10240];
                while ((len = inStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, len);
                }
                imgPathList.add(targetPathname);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                //关闭输出输入流
                if (fs != null) {
                    try {
                        fs.flush();
                        fs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imgPathList;
    }

    /**
     * Options for the config-based import: exactly one of uris or filepaths is the source list,
     * and targetDir is prefixed to each new file name by concatenation.
     */
    public static class ImportFilterConfig {
        public List<Uri> uris;
        public List<String> filepaths = null;
        public Context context;
        public String targetDir;
        /**
         * Quality passed to the re-save helpers; byte-for-byte copies are not affected by it.
         */
        public int saveQuality = 70;
        public int maxWidth = 3000;
        public int maxHeight = 4000;
        /**
         * false compares pixel areas, true compares each side against its own limit; see
         * isNeedResize.
         */
        boolean maxWithLength = false;
        /**
         * Only the file-path constructor sets this, so deleting sources never happens for Uri
         * input.
         */
        boolean deleteAfterCopy = false;
        public ImportFilterConfig(Context context, List<Uri> uris, String targetDir) {
            this.context = context;
            this.uris = uris;
            this.targetDir = targetDir;
        }

        public ImportFilterConfig(Context context, String targetDir, List<String> filepaths, boolean deleteAfterCopy) {
            this.context = context;
            this.filepaths = filepaths;
            this.targetDir = targetDir;
            this.deleteAfterCopy = deleteAfterCopy;
        }

        /**
         * Leaves both uris and filepaths null, so setUris must be called before the import runs.
         */
        public ImportFilterConfig(Context context, String targetDir) {
            this.context = context;
            this.targetDir = targetDir;
        }
        public ImportFilterConfig setUris(List<Uri> uris) {
            this.uris = uris;
            return this;
        }
        public ImportFilterConfig setMaxSize(int width, int height) {
            maxWidth = width;
            maxHeight = height;
            return this;
        }

        public ImportFilterConfig setSaveQuality(int quality) {
            this.saveQuality = quality;
            return this;
        }
        public ImportFilterConfig setMaxWithLength(boolean maxWithLength) {
            this.maxWithLength = maxWithLength;
            return this;
        }
        /**
         * With the defaults 3000 by 4000 and the area rule, a 5000x2000 image has 10,000,000
         * pixels, under 12,000,000, and is not resized though its width is over 3000; with
         * maxWithLength set, the same image is resized because 5000 > 3000.
         */
        boolean isNeedResize(int width, int height) {
            if (maxWithLength) {
                return width > maxWidth || height > maxHeight;
            }
            return width * height > maxWidth * maxHeight;
        }
    }
    /**
     * 从uri或文件路径读取图片并进行过滤到应用私有目录,返回成功导入的路径
     * @param config
     * @return
     */
    public static List<String> photoImportAppPrivateDirFilter(ImportFilterConfig config) {
        // Works on uris when they are set and on filepaths otherwise; items that cannot be
        // resolved, read, sized or saved are skipped without stopping the loop.
        List<String> picListRet = new ArrayList<>();
        DefaultImageHeaderParser defaultImageHeaderParser = new DefaultImageHeaderParser();
        // Requires one of the two source lists to be non-null.
        int itemCount = config.uris!= null?config.uris.size():config.filepaths.size();
        for (int i = 0; i < itemCount; i++) {
            // Result size before this item, compared after processing to tell whether this item
            // produced an output.
            int importedCount = picListRet.size();
            ImageHeaderParser.ImageType imageType = null;
            String expectSuffix = "png";
            Uri curUri = null;
            String imgPath = "";
            if (config.uris != null) {
                curUri = config.uris.get(i);
                // For Uri input, getPathEx supplies the file path that the header read, size read
                // and copy below all use; a failed result skips the item.
                ComExeResult comExeResult = PathUtils.getPathEx(config.context, curUri, expectSuffix);
                if (!comExeResult.isSuccess) {
                    continue;
                }
                imgPath = (String) comExeResult.data;
            }else{
                imgPath = config.filepaths.get(i);
            }

            //取imgType
            try {
                FileInputStream fileInputStream = new FileInputStream(imgPath);
                imageType = defaultImageHeaderParser.getType(fileInputStream);
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            // The rotation slot is always 0 here, so setImgRotate below is always given 0.
            Pair<Size, Integer> sizeIntegerPair = new Pair(ESBitmapUtils.getImgSize(imgPath), 0);
            if (!ESBitmapUtils.isImgSizeValid(sizeIntegerPair.first)) {
                continue;
            }
            // The decision uses the size reported by getImgSize and the rule picked by
            // maxWithLength.
            boolean isNeedResize = config.isNeedResize(sizeIntegerPair.first.getWidth(), sizeIntegerPair.first.getHeight());
            if (isNeedResize) {
                // Resized output always gets a JPG name, whatever the source type.
                String dstImgPath = config.targetDir + NamedMgr.getInstance().newJpgFileName();
                if (config.maxWithLength) {
                    //按超出比例较大的一边缩放到maxWidth或maxHeight,保持宽高比
                    Bitmap bitmap = ESBitmapUtils.decodeImg(new ESBitmapUtils.ImgDecodeLoadConfig(imgPath).setis565(true));
                    int dstWidth = 0;
                    int dstHeight = 0;
                    // The side that exceeds its limit by the larger ratio is scaled to that limit
                    // and the aspect ratio is kept, so neither side ends over its limit. A tie
                    // takes the height branch.
                    if ((float) sizeIntegerPair.first.getWidth() / config.maxWidth > (float) sizeIntegerPair.first.getHeight() / config.maxHeight) {
                        // Example: a 6000x4000 image with limits 3000x4000 has ratios 2.0 and 1.0,
                        // so the width becomes 3000 and the height 4000*3000/6000 = 2000.
                        dstWidth = config.maxWidth;
                        dstHeight = (int) ((float) sizeIntegerPair.first.getHeight() * dstWidth / sizeIntegerPair.first.getWidth());
                    } else {
                        dstHeight = config.maxHeight;
                        dstWidth = (int) ((float) sizeIntegerPair.first.getWidth() * dstHeight / sizeIntegerPair.first.getHeight());
                    }
                    // The decoded bitmap is scaled with filtering to the computed size before it
                    // is saved at saveQuality.
                    Bitmap targetBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
                    boolean saveRet = ESBitmapUtils.saveBitmapToPrivateDir(new ESBitmapUtils.SaveBitmapPriDirConfig(config.context, targetBitmap, dstImgPath).setQuality(config.saveQuality));
                    if (saveRet) {
                        picListRet.add(dstImgPath);
                    }
                } else {
                    // With the area rule the scaling is left to reSaveImgFile, which gets both
                    // limits, the known size and the quality.
                    boolean saveRet = ESBitmapUtils.reSaveImgFile(new ESBitmapUtils.ReSaveConfig(config.context, imgPath, dstImgPath, config.maxWidth, config.maxHeight).
                            setImgSize(sizeIntegerPair.first).setImgRotate(sizeIntegerPair.second).setQuality(config.saveQuality));
                    if (saveRet) {
                        picListRet.add(dstImgPath);
                    }
                }
            } else {
                FileOutputStream fs = null; // 要输出的文件流
                InputStream inStream = null;
                //直接保存到应用分区
                try {
                    //新文件名,统一用jpg后缀
                    String dstImgPath = config.targetDir + NamedMgr.getInstance().newJpgFileName();
                    // Within the limits, JPEG, PNG and WebP are copied byte for byte; every other
                    // header type goes to the decode-and-save branch.
                    if (imageType == ImageHeaderParser.ImageType.JPEG ||
                            imageType == ImageHeaderParser.ImageType.PNG_A ||
                            imageType == ImageHeaderParser.ImageType.PNG ||
                            imageType == ImageHeaderParser.ImageType.WEBP_A ||
                            imageType == ImageHeaderParser.ImageType.WEBP) {
                        inStream = new FileInputStream(new File(imgPath));// 读入原文件
                        //创建输出的文件流
                        fs = new FileOutputStream(new File(dstImgPath));
                        //将资源文件写入目标文件
                        int len = 0;
                        byte[] buffer = new byte[10240];
                        while ((len = inStream.read(buffer)) > 0) {
                            fs.write(buffer, 0, len);
                        }
                    } else {//其它格式解码后重新保存
                        Bitmap bitmap = ESBitmapUtils.decodeImg(new ESBitmapUtils.ImgDecodeLoadConfig(imgPath).setis565(true));
                        if (!ESBitmapUtils.saveBitmapToPrivateDir(new ESBitmapUtils.SaveBitmapPriDirConfig(config.context, bitmap, dstImgPath).setQuality(config.saveQuality))) {
                            // A failed save skips this item; finally still runs, and the delete
                            // step below is skipped as well.
                            continue;
                        }
                    }
                    picListRet.add(dstImgPath);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    //关闭输出输入流
                    if (fs != null) {
                        try {
                            fs.flush();
                            fs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }
            // Runs only for an item whose copy or save was added to the result. Items that failed
            // or were skipped earlier keep their source file.
            if (config.deleteAfterCopy && picListRet.size() > importedCount) {
                //删除已经拷贝的源文件
                FileUtil.removeFile(imgPath, null);
            }
        }
        // Paths are in source order, with skipped items absent.
        return picListRet;
    }

    /**
     * 尺寸未超出限制的JPEG/PNG直接复制,其它重新保存
     * @param config
     * @return
     */
    public static List<String> photoImportAppPrivateDirFilterV1(ImportFilterConfig config) {
        // Uri-only variant: it reads config.uris without a null check, always uses the area rule,
        // never deletes sources and gives copied PNGs a PNG name.
        List<String> picListRet = new ArrayList<>();
        DefaultImageHeaderParser defaultImageHeaderParser = new DefaultImageHeaderParser();
        for (int i = 0; i < config.uris.size(); i++) {
            ImageHeaderParser.ImageType imageType = null;
            // Passed unchanged to getPathEx; the config-based method above passes "png" in the
            // same place.
            String expectSuffix = "jpg";
            Uri curUri = config.uris.get(i);
            String imgPath;
            ComExeResult comExeResult = PathUtils.getPathEx(config.context, curUri, expectSuffix);
            if (!comExeResult.isSuccess) {
                continue;
            }
            imgPath = (String) comExeResult.data;
            //取imgType
            try {
                FileInputStream fileInputStream = new FileInputStream(imgPath);
                imageType = defaultImageHeaderParser.getType(fileInputStream);
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            Pair<Size, Integer> sizeIntegerPair = new Pair(ESBitmapUtils.getImgSize(imgPath), 0);
            if (!ESBitmapUtils.isImgSizeValid(sizeIntegerPair.first)) {
                continue;
            }
            // Same area test as isNeedResize with maxWithLength false; for example a 4000x3500
            // image is 14,000,000 pixels, over 12,000,000, and is re-saved.
            if (sizeIntegerPair.first.getHeight() * sizeIntegerPair.first.getWidth() > config.maxHeight * config.maxWidth) {
                //尺寸超出限制,重新保存
                String dstImgPath = config.targetDir + NamedMgr.getInstance().newJpgFileName();
                boolean saveRet = ESBitmapUtils.reSaveImgFile(new ESBitmapUtils.ReSaveConfig(config.context, imgPath, dstImgPath, config.maxWidth, config.maxHeight).
                        setImgSize(sizeIntegerPair.first).setImgRotate(sizeIntegerPair.second).setQuality(config.saveQuality));
                if (saveRet) {
                    picListRet.add(dstImgPath);
                }
            } else {
                FileOutputStream fs = null; // 要输出的文件流
                InputStream inStream = null; // 资源文件流
                //直接保存到应用分区
                try {
                    //新文件名,默认jpg后缀
                    String dstImgPath = config.targetDir + NamedMgr.getInstance().newJpgFileName();
                    // Here only JPEG and PNG are copied as they are; WebP is decoded and re-saved
                    // with the other types.
                    if (imageType == ImageHeaderParser.ImageType.JPEG ||
                            imageType == ImageHeaderParser.ImageType.PNG_A ||
                            imageType == ImageHeaderParser.ImageType.PNG) {
                        inStream = new FileInputStream(new File(imgPath));// 读入原文件
                        // The JPG name picked above is replaced so that copied PNG data keeps a
                        // PNG name.
                        if (imageType == ImageHeaderParser.ImageType.PNG_A || imageType == ImageHeaderParser.ImageType.PNG) {
                            dstImgPath = config.targetDir + NamedMgr.getInstance().newPngFileName();
                        }
                        //创建输出的文件流
                        fs = new FileOutputStream(new File(dstImgPath));
                        //将资源文件写入目标文件
                        int len = 0;
                        byte[] buffer = new byte[10240];
                        while ((len = inStream.read(buffer)) > 0) {
                            fs.write(buffer, 0, len);
                        }
                    } else {//其它格式解码后重新保存
                        Bitmap bitmap = ESBitmapUtils.decodeImg(new ESBitmapUtils.ImgDecodeLoadConfig(imgPath).setis565(true));
                        if (!ESBitmapUtils.saveBitmapToPrivateDir(new ESBitmapUtils.SaveBitmapPriDirConfig(config.context, bitmap, dstImgPath).setQuality(config.saveQuality))) {
                            continue;
                        }
                    }
                    // Reached only after a copy with no exception or a successful re-save.
                    picListRet.add(dstImgPath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    //关闭输出输入流
                    if (fs != null) {
                        try {
                            fs.flush();
                            fs.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return picListRet;
    }

}
