/*
 * Downloads four dictionary lists (ID types, nations, nationalities and refund cases) from the
 * server. Each list is cached as a serialized object file under the dict directory and served back
 * by reading that file. init creates an instance and starts a thread that sends the requests
 * chosen by the type code. Each successful, non-empty reply replaces its file. The getters only
 * read from disk, so they return whatever the last completed download left there.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.content.Context;

import com.common.core.utils.FileUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.constant.Directory;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonDictResult;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据字典管理器
 */
public final class DictManager {
    // 类型
    /**
     * 更新所有
     */
    public static final int UPDATE_TYPE_ALL = 0;
    /**
     * 基础数据
     */
    public static final int UPDATE_TYPE_BASE_DATA = 1;
    /**
     * 退款案例
     */
    public static final int UPDATE_TYPE_REFUND_CASE = 2;

    /**
     * 证件类型
     */
    private final String fileNameID = "dict_id.txt";
    /**
     * 民族
     */
    private final String fileNameNation = "dict_nation.txt";
    /**
     * 国籍
     */
    private final String fileNameNationality = "dict_nationality.txt";
    /**
     * 退款案例
     */
    private final String fileNameRefundCase = "dict_refund_case.txt";

    /**
     * File names are appended straight onto this path with no separator, so the path must end with
     * one for the files to land inside the directory.
     */
    private String mCacheDirPath;

    private Context mContext;

    private DictManager(Context context) {
        super();
        // Keeps only the application context, because the instance is held by async callbacks that
        // can outlive the caller.
        mContext = context.getApplicationContext();
        mCacheDirPath = Directory.getDictDirPath(mContext);
    }

    /**
     * 初始化
     *
     * @param context
     * @param type    {@link #UPDATE_TYPE_ALL} {@link #UPDATE_TYPE_BASE_DATA} {@link #UPDATE_TYPE_REFUND_CASE}
     */
    public static DictManager init(Context context, final int type) {
        // Returns at once while the downloads run on a new thread. A getter called right away may
        // still see old data or no data.
        final DictManager dictManager = new DictManager(context);
        new Thread() {
            @Override
            public void run() {
                dictManager.getDictData(type);
            }
        }.start();

        return dictManager;
    }

    /**
     * 证件类型
     *
     * @return
     */
    public List<CommonDictResult> getIDTypeList() {
        // Reads the file without an existence check, unlike getRefundCaseList, and casts the
        // result unchecked.
        return (List<CommonDictResult>) FileUtils.readObject(new File(mCacheDirPath + fileNameID));
    }

    /**
     * 民族
     *
     * @return
     */
    public List<CommonDictResult> getNationList() {
        return (List<CommonDictResult>) FileUtils.readObject(new File(mCacheDirPath + fileNameNation));
    }

    /**
     * 国籍
     *
     * @return
     */
    public List<CommonDictResult> getNationalityList() {
        return (List<CommonDictResult>) FileUtils.readObject(new File(mCacheDirPath + fileNameNationality));
    }

    /**
     * 退款案例
     *
     * @return
     */
    public List<CommonDictResult> getRefundCaseList() {
        File file = new File(mCacheDirPath + fileNameRefundCase);
        // A missing refund-case file gives an empty list instead of a read attempt.
        if (file.exists()) {
            return (List<CommonDictResult>) FileUtils.readObject(file);
        } else {
            return new ArrayList<>();
        }
    }

    private void getDictData(int type) {
        boolean updateBaseData = false;
        boolean updateRefundCase = false;
        // Type 0 sets both flags. Type 1 leads to three base-data requests and type 2 to one
        // refund-case request. Any other value leaves both flags false, so nothing is requested.
        switch (type) {
            case UPDATE_TYPE_ALL:
                updateBaseData = true;
                updateRefundCase = true;
                break;
            case UPDATE_TYPE_BASE_DATA:
                updateBaseData = true;
                break;
            case UPDATE_TYPE_REFUND_CASE:
                updateRefundCase = true;
                break;
            default:
                break;
        }

        CommonServiceTask commonServiceTask = new CommonServiceTask(DictManager.class.getSimpleName());
        if (updateBaseData) {
            // Each dictionary is a separate request, keyed by this string. The three base-data
            // requests are sent back to back and finish independently.
            commonServiceTask.getDictInfo("id_type", new SimpleCallback<BaseResponse<CommonDictResult>>() {
                @Override
                public void onError(ResponseException responseException, int requestType) {
                    super.onError(responseException, requestType);
                }

                @Override
                public void onSuccess(BaseResponse<CommonDictResult> Response, int requestType) {
                    if (Response == null || Response.result == null) {
                        return;
                    }
                    List<CommonDictResult> dictResultList = Response.result;
                    // An empty or missing result leaves the existing cache file untouched, so a
                    // blank reply does not wipe stored data.
                    if (dictResultList != null && dictResultList.size() > 0) {
                        saveData(dictResultList, mCacheDirPath + fileNameID);
                    }
                }
            });

            commonServiceTask.getDictInfo("nation", new SimpleCallback<BaseResponse<CommonDictResult>>() {
                @Override
                public void onSuccess(BaseResponse<CommonDictResult> Response, int requestType) {
                    if (Response == null || Response.result == null) {
                        return;
                    }
                    List<CommonDictResult> dictResultList = Response.result;
                    if (dictResultList != null && dictResultList.size() > 0) {
                        saveData(dictResultList, mCacheDirPath + fileNameNation);
                    }
                }
            });

            commonServiceTask.getDictInfo("nationality", new SimpleCallback<BaseResponse<CommonDictResult>>() {
                @Override
                public void onSuccess(BaseResponse<CommonDictResult> Response, int requestType) {
                    if (Response == null || Response.result == null) {
                        return;
                    }
                    List<CommonDictResult> dictResultList = Response.result;
                    if (dictResultList != null && dictResultList.size() > 0) {
                        saveData(dictResultList, mCacheDirPath + fileNameNationality);
                    }
                }
            });
        }

        if (updateRefundCase) {
            commonServiceTask.getDictInfo("refund_case", new SimpleCallback<BaseResponse<CommonDictResult>>() {
                @Override
                public void onSuccess(BaseResponse<CommonDictResult> Response, int requestType) {
                    if (Response == null || Response.result == null) {
                        return;
                    }
                    List<CommonDictResult> dictResultList = Response.result;
                    if (dictResultList != null && dictResultList.size() > 0) {
                        saveData(dictResultList, mCacheDirPath + fileNameRefundCase);
                    }
                }
            });
        }
    }

    /**
     * Writes only if the file exists after checkFile. Since checkFile has already deleted the
     * previous copy, a failed create leaves no cache file for that dictionary.
     */
    private void saveData(List<CommonDictResult> dictResultList, String filePathName) {
        File file = checkFile(filePathName);
        if (file.exists()) {
            FileUtils.writeObject(file, dictResultList);
        }
    }

    /**
     * Recreates an empty file. It deletes any old copy, creates missing parent directories, then
     * calls createNewFile. An IOException is printed, and the File is returned either way.
     */
    private File checkFile(String filePathName) {
        File file = new File(filePathName);
        if (file.exists()) {
            file.delete();
        }
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }
}
