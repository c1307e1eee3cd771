/*
 * Declares the HTTP calls the app makes for devices, patients, alarms, medication plans, push and
 * email or phone notice settings, and emergency contacts, across two route groups, Home and Kang.
 * Retrofit generates the implementation, so the interface holds no state, and nothing here depends
 * on call order. Most methods are form-encoded: each parameter becomes one named field in a POST
 * body. The rest send a single @Body object, which the configured converter serializes. Every
 * form-encoded method except getDrugInfo sends access_token and uid as Strings, but their position
 * in the parameter list differs from method to method.
 */
package com.dorrevik.service;

import com.dorrevik.bean.AddAlarmLogBean;
import com.dorrevik.bean.AddDeviceBean;
import com.dorrevik.bean.AlarmclockBean;
import com.dorrevik.bean.BaseBean;
import com.dorrevik.bean.BoundUserBean;
import com.dorrevik.bean.ClockBean;
import com.dorrevik.bean.ClockListBean;
import com.dorrevik.bean.ContactBean;
import com.dorrevik.bean.CurrentEquipmentBean;
import com.dorrevik.bean.DateTimeFormatBean;
import com.dorrevik.bean.DeviceBean;
import com.dorrevik.bean.DeviceStatusBean;
import com.dorrevik.bean.DrugBean;
import com.dorrevik.bean.DynamicParamBean;
import com.dorrevik.bean.EmailBean;
import com.dorrevik.bean.EquipmentBean;
import com.dorrevik.bean.GetParamValueBean;
import com.dorrevik.bean.GetParamValueNetBean;
import com.dorrevik.bean.HistoryAllBean;
import com.dorrevik.bean.HomeDeviceBean;
import com.dorrevik.bean.JsonBean;
import com.dorrevik.bean.M105ClockBean;
import com.dorrevik.bean.M105ParamBean;
import com.dorrevik.bean.M105RecordBean;
import com.dorrevik.bean.MedicationBean;
import com.dorrevik.bean.MyAttentionBean;
import com.dorrevik.bean.NoticeEditEmailBean;
import com.dorrevik.bean.NoticeEditPhoneBean;
import com.dorrevik.bean.NoticeEmailBean;
import com.dorrevik.bean.NoticePhoneBean;
import com.dorrevik.bean.NoticeSmsModeBean;
import com.dorrevik.bean.PushDetailSettingBean;
import com.dorrevik.bean.PushInfoBean;
import com.dorrevik.bean.RecordDayBean;
import com.dorrevik.bean.RecordMonthBean;
import com.dorrevik.bean.RemainBean;
import com.dorrevik.bean.SecondBean;
import com.dorrevik.bean.SetMedicationBean;
import com.dorrevik.bean.SetMedicationBody;
import com.dorrevik.bean.SetParamBean;
import com.dorrevik.bean.SetParamListBean;
import com.dorrevik.bean.StaticsRecordBean;
import com.dorrevik.bean.StatisticBean;
import com.dorrevik.bean.TimeAdjustBean;
import com.dorrevik.bean.TimeZoneBean;
import com.dorrevik.bean.TypeListBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service for the device and account back end. Every path is relative and carries its
 * route in the "s" query parameter, so the base URL it is resolved against must end with "/". Each
 * method returns a cold rx Observable: nothing is sent until it is subscribed to, and each new
 * subscription (a retry included) sends the request again. Every reply is wrapped in BaseBean,
 * and the payload type parameter tells the configured converter how to parse it.
 */
public interface DeviceApi {
    /**
     * The form body carries device_id, replace_uid and type. All three are primitive ints, so they
     * are always sent; a missing value goes out as "0". access_token and uid are both Strings, so
     * passing them in swapped order still compiles, and the server receives them reversed.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/set_user_role")
    Observable<BaseBean<BoundUserBean>> setUserRole(@Field("device_id") int deviceId,
                                              @Field("replace_uid") int replaceUid,
                                              @Field("type") int type,
                                              @Field("access_token") String accessToken,
                                              @Field("uid") String uid);

    /**
     * Only cid identifies the record to remove. The reply is parsed as MyAttentionBean, the same
     * payload type as addPatient and editPatientInfo, so a change to that bean affects all three
     * calls.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/del_patient")
    Observable<BaseBean<MyAttentionBean>> deletePatient(@Field("cid") int cid,
                                                  @Field("access_token") String accessToken,
                                                  @Field("uid") String uid);

    /**
     * The primitive cid and sex are always written to the body, for example as "0" when the caller
     * has no value. A null String argument such as email or headimgurl is left out of the form
     * entirely rather than sent empty.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/add_patient")
    Observable<BaseBean<MyAttentionBean>> addPatient(@Field("access_token") String accessToken,
                                               @Field("cid") int cid,
                                               @Field("address") String address,
                                               @Field("birthday") String birthday,
                                               @Field("email") String email,
                                               @Field("headimgurl") String headimgurl,
                                               @Field("mobile") String mobile,
                                               @Field("patient_name") String patientName,
                                               @Field("patient_remark") String patientRemark,
                                               @Field("sex") int sex,
                                               @Field("uid") String uid);

    /**
     * Takes the same eleven fields in the same order as addPatient; only the route differs. Keep
     * the two parameter lists in step so a caller can switch between create and edit with
     * identical arguments.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/edit_patient_info")
    Observable<BaseBean<MyAttentionBean>> editPatientInfo(@Field("access_token") String accessToken,
                                                    @Field("cid") int cid,
                                                    @Field("address") String address,
                                                    @Field("birthday") String birthday,
                                                    @Field("email") String email,
                                                    @Field("headimgurl") String headimgurl,
                                                    @Field("mobile") String mobile,
                                                    @Field("patient_name") String patientName,
                                                    @Field("patient_remark") String patientRemark,
                                                    @Field("sex") int sex,
                                                    @Field("uid") String uid);

    /**
     * Looks up devices by the patient's cid rather than by device_id. The reply payload is typed
     * as a list of CurrentEquipmentBean, not a single bean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_device_info_by_patient")
    Observable<BaseBean<List<CurrentEquipmentBean>>> getDevicesByPatient(@Field("cid") int cid,
                                                                   @Field("access_token") String accessToken,
                                                                   @Field("uid") String uid);

    /**
     * This Kang call sends kang_device_id as an int, while the other Kang calls take it as a
     * String. In a form body both encode as the same decimal text, so 42 and "42" produce an
     * identical field.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/setAdminRole")
    Observable<BaseBean<BoundUserBean>> setAdminRole(@Field("kang_device_id") int kangDeviceId,
                                               @Field("access_token") String accessToken,
                                               @Field("uid") String uid,
                                               @Field("replace_uid") int replaceUid);

    /**
     * The reply is typed as EquipmentBean. relieveDevice, rebootDevice, editDeviceName,
     * getDeviceInfo and the bind calls share that payload type, so changes to that bean reach all
     * of them.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/device_reset")
    Observable<BaseBean<EquipmentBean>> resetDevice(@Field("device_id") int deviceId,
                                              @Field("access_token") String accessToken,
                                              @Field("uid") String uid);

    /**
     * device_id comes first here, ahead of the token and uid. Several other methods, such as
     * getPhonePushSettings, put it last, and arguments are matched by position only.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_current_info_new")
    Observable<BaseBean<SecondBean>> getDeviceCurrentInfo(@Field("device_id") int deviceId,
                                                    @Field("access_token") String accessToken,
                                                    @Field("uid") String uid);

    /**
     * No device or patient id is sent, so the server can only scope the returned list by the
     * access_token and uid pair.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_list_by_uid")
    Observable<BaseBean<List<EquipmentBean>>> getDeviceList(@Field("access_token") String accessToken,
                                                      @Field("uid") String uid);

    /**
     * alarm_id and status are both ints and always sent. The reply uses the generic JsonBean
     * payload rather than an alarm type.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/edit_alarmaclock_status")
    Observable<BaseBean<JsonBean>> editAlarmStatus(@Field("alarm_id") int alarmId,
                                             @Field("status") int status,
                                             @Field("access_token") String accessToken,
                                             @Field("uid") String uid);

    /**
     * The order is access_token, uid, device_id, the reverse of the device-first calls above. The
     * reply is a single NoticePhoneBean, while the email counterpart getEmailPushSettings returns
     * a list.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/phoneGetAllInfo")
    Observable<BaseBean<NoticePhoneBean>> getPhonePushSettings(@Field("access_token") String accessToken,
                                                         @Field("uid") String uid,
                                                         @Field("device_id") int deviceId);

    /**
     * push_ids is one String field sent as given. If several ids are needed, the caller must join
     * them before the call; Retrofit does not split or join values.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushAllDisplay")
    Observable<BaseBean<PushDetailSettingBean>> getPushDetailSettings(@Field("push_ids") String pushIds,
                                                                @Field("access_token") String accessToken,
                                                                @Field("uid") String uid);

    /**
     * date is a String passed through verbatim. Its format is not checked on the client, so any
     * format mismatch shows up only in the server's reply.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_record_daily")
    Observable<BaseBean<RecordDayBean>> getDeviceDailyRecord(@Field("device_id") int deviceId,
                                                       @Field("date") String date,
                                                       @Field("access_token") String accessToken,
                                                       @Field("uid") String uid);

    /**
     * type is a String here, whereas adjustDeviceTime and getPushSwitches send type as an int.
     * year_month is forwarded unchanged, like date in the daily call.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_record_monthly")
    Observable<BaseBean<RecordMonthBean>> getDeviceMonthlyRecord(@Field("device_id") int deviceId,
                                                           @Field("type") String type,
                                                           @Field("year_month") String yearMonth,
                                                           @Field("access_token") String accessToken,
                                                           @Field("uid") String uid);

    /**
     * Sends only the device id plus credentials. The reply is parsed as AlarmclockBean, the same
     * type modifyDeviceAlarmClock uses for both request and response.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/pass_alarm")
    Observable<BaseBean<AlarmclockBean>> passAlarm(@Field("device_id") int deviceId,
                                             @Field("access_token") String accessToken,
                                             @Field("uid") String uid);

    /**
     * The payload is a list of RemainBean for the one device_id given.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_box_remain_info")
    Observable<BaseBean<List<RemainBean>>> getBoxRemainInfo(@Field("device_id") int deviceId,
                                                      @Field("access_token") String accessToken,
                                                      @Field("uid") String uid);

    /**
     * An action call with only device_id and credentials; the JsonBean reply carries no
     * device-specific type.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/lead_get_drug")
    Observable<BaseBean<JsonBean>> leadGetDrug(@Field("device_id") int deviceId,
                                         @Field("access_token") String accessToken,
                                         @Field("uid") String uid);

    /**
     * Keyed by product_sn and language instead of device_id. These are the same two leading fields
     * bindDevice sends, so both calls can be made from one serial number before any device id is
     * at hand.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_bundle_info")
    Observable<BaseBean<EquipmentBean>> getDeviceBundleInfo(@Field("product_sn") String productSn,
                                                      @Field("language") String language,
                                                      @Field("access_token") String accessToken,
                                                      @Field("uid") String uid);

    /**
     * email, push_id and row are all Strings, so a null value drops that field from the body. The
     * reply is a list of JsonBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushAddEmail")
    Observable<BaseBean<List<JsonBean>>> addPushEmail(@Field("email") String email,
                                                @Field("push_id") String pushId,
                                                @Field("row") String row,
                                                @Field("access_token") String accessToken,
                                                @Field("uid") String uid);

    /**
     * Sends the same product_sn and language as getDeviceBundleInfo, plus time_zone_district and
     * time_zone_str placed between access_token and uid. That ordering must be kept at call sites,
     * since all six parameters are Strings.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/bundle_device")
    Observable<BaseBean<EquipmentBean>> bindDevice(@Field("product_sn") String productSn,
                                             @Field("language") String language,
                                             @Field("access_token") String accessToken,
                                             @Field("time_zone_district") String timeZoneDistrict,
                                             @Field("time_zone_str") String timeZoneStr,
                                             @Field("uid") String uid);

    /**
     * Identified by the int device_id. Compare relieveKangDevice, which takes a String
     * kang_device_id and extra clear options.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/relieve_device")
    Observable<BaseBean<EquipmentBean>> relieveDevice(@Field("device_id") int deviceId,
                                                @Field("access_token") String accessToken,
                                                @Field("uid") String uid);

    /**
     * Returns a list of DynamicParamBean for one device. The list is typed generically in the
     * reply wrapper, so the converter builds the element type from this signature.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/dynamic_device_params")
    Observable<BaseBean<List<DynamicParamBean>>> getDynamicDeviceParams(@Field("device_id") int deviceId,
                                                                  @Field("access_token") String accessToken,
                                                                  @Field("uid") String uid);

    @POST("index.php?s=/Home/Device/modify_device_alarmclock_new")
    Observable<BaseBean<AlarmclockBean>> modifyDeviceAlarmClock(@Body AlarmclockBean alarmclockBean);

    /**
     * show_self is a primitive int flag and is always included, even when the caller passes 0.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/get_patient_info_by_uid")
    Observable<BaseBean<List<MyAttentionBean>>> getPatientsByUid(@Field("show_self") int showSelf,
                                                           @Field("access_token") String accessToken,
                                                           @Field("uid") String uid);

    /**
     * Fifteen consecutive String parameters, matched only by position. A null argument omits that
     * field from the body, so callers can send a subset, but a misordered argument compiles
     * silently.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushSetAllOrOne")
    Observable<BaseBean<List<JsonBean>>> setAllPushOptions(@Field("all_push") String allPush,
                                                     @Field("day_num") String dayNum,
                                                     @Field("is_day") String isDay,
                                                     @Field("is_fault") String isFault,
                                                     @Field("is_forget") String isForget,
                                                     @Field("is_online") String isOnline,
                                                     @Field("is_ontime") String isOntime,
                                                     @Field("is_outtime") String isOuttime,
                                                     @Field("is_zero") String isZero,
                                                     @Field("is_bundle") String isBundle,
                                                     @Field("is_emergency") String isEmergency,
                                                     @Field("push_mode") String pushMode,
                                                     @Field("push_ids") String pushIds,
                                                     @Field("access_token") String accessToken,
                                                     @Field("uid") String uid);

    /**
     * The ints device_id, always_use, ceil_used, cid and plan_id are always sent. start_date and
     * end_date are Strings and are dropped when null.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/modify_device_plan_new")
    Observable<BaseBean<MedicationBean>> modifyDevicePlan(@Field("device_id") int deviceId,
                                                    @Field("always_use") int alwaysUse,
                                                    @Field("ceil_used") int ceilUsed,
                                                    @Field("cid") int cid,
                                                    @Field("start_date") String startDate,
                                                    @Field("end_date") String endDate,
                                                    @Field("plan_id") int planId,
                                                    @Field("access_token") String accessToken,
                                                    @Field("uid") String uid);

    /**
     * The route text must match the server's exactly as spelled, since Retrofit appends it
     * unchanged to the base URL. type is sent as an int.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushAllSwutch")
    Observable<BaseBean<List<JsonBean>>> getPushSwitches(@Field("type") int type,
                                                   @Field("access_token") String accessToken,
                                                   @Field("uid") String uid);

    /**
     * Shares the TimeAdjustBean reply type with adjustDeviceTime, so the config read here and the
     * result of an adjustment parse the same way.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_adjust_time_config")
    Observable<BaseBean<TimeAdjustBean>> getDeviceAdjustTimeConfig(@Field("device_id") int deviceId,
                                                             @Field("access_token") String accessToken,
                                                             @Field("uid") String uid);

    /**
     * my_device_name is a String and is omitted if null. The same field name is also sent by
     * handleDeviceMember and the Kang detail and bind calls.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/edit_my_device_name")
    Observable<BaseBean<EquipmentBean>> editDeviceName(@Field("device_id") int deviceId,
                                                 @Field("my_device_name") String myDeviceName,
                                                 @Field("access_token") String accessToken,
                                                 @Field("uid") String uid);

    /**
     * is_automatic and type are primitive ints and always present in the body. The reply is the
     * same TimeAdjustBean as getDeviceAdjustTimeConfig.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/adjust_time")
    Observable<BaseBean<TimeAdjustBean>> adjustDeviceTime(@Field("device_id") int deviceId,
                                                    @Field("is_automatic") int isAutomatic,
                                                    @Field("type") int type,
                                                    @Field("access_token") String accessToken,
                                                    @Field("uid") String uid);

    /**
     * Reads the plan selected by plan_id on device_id. The MedicationBean reply type matches
     * modifyDevicePlan, so a read result and a write result parse alike.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_plan_new")
    Observable<BaseBean<MedicationBean>> getDevicePlan(@Field("device_id") int deviceId,
                                                 @Field("plan_id") int planId,
                                                 @Field("access_token") String accessToken,
                                                 @Field("uid") String uid);

    /**
     * A status read for one device_id; the payload is parsed as DeviceStatusBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_status")
    Observable<BaseBean<DeviceStatusBean>> getDeviceStatus(@Field("device_id") int deviceId,
                                                     @Field("access_token") String accessToken,
                                                     @Field("uid") String uid);

    /**
     * Takes credentials only and returns a list of HomeDeviceBean. This is the Kang counterpart of
     * getDeviceList, which returns EquipmentBean items instead.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/deviceList")
    Observable<BaseBean<List<HomeDeviceBean>>> getKangDeviceList(@Field("access_token") String accessToken,
                                                           @Field("uid") String uid);

    /**
     * Credentials only; the reply is a single TypeListBean, not a list.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/getTypeList")
    Observable<BaseBean<TypeListBean>> getKangTypeList(@Field("access_token") String accessToken,
                                                 @Field("uid") String uid);

    /**
     * Same three fields as resetDevice and rebootDevice. The route alone decides whether the call
     * reads or acts.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_info")
    Observable<BaseBean<EquipmentBean>> getDeviceInfo(@Field("device_id") int deviceId,
                                                @Field("access_token") String accessToken,
                                                @Field("uid") String uid);

    /**
     * Both kang_device_id and my_device_name are Strings, and a null name is omitted. The reply is
     * parsed as M105ParamBean, like the other Kang param calls.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/handleDeviceDetail")
    Observable<BaseBean<M105ParamBean>> handleKangDeviceDetail(@Field("kang_device_id") String kangDeviceId,
                                                         @Field("my_device_name") String myDeviceName,
                                                         @Field("access_token") String accessToken,
                                                         @Field("uid") String uid);
    /**
     * Reads parameters by the String kang_device_id; the payload type is M105ParamBean, the same
     * one the Kang set calls return.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/getParam")
    Observable<BaseBean<M105ParamBean>> getKangParam(@Field("kang_device_id") String kangDeviceId,
                                               @Field("access_token") String accessToken,
                                               @Field("uid") String uid);

    /**
     * The Kang version keys on a String patient_id, while getRecentDrugs keys on an int cid. Both
     * return a list of DrugBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/recentDrugs")
    Observable<BaseBean<List<DrugBean>>> getRecentKangDrugs(@Field("patient_id") String patientId,
                                                      @Field("access_token") String accessToken,
                                                      @Field("uid") String uid);

    /**
     * Six String parameters in a row: search_type, patient_id and date_time follow kang_device_id.
     * Argument order must match exactly, because swaps are not caught at compile time.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/totalRecords")
    Observable<BaseBean<M105RecordBean>> getKangTotalRecords(@Field("kang_device_id") String kangDeviceId,
                                                       @Field("search_type") String searchType,
                                                       @Field("patient_id") String patientId,
                                                       @Field("date_time") String dateTime,
                                                       @Field("access_token") String accessToken,
                                                       @Field("uid") String uid);

    /**
     * Identified by the int cid; the reply type is the same list of DrugBean as the Kang variant.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/recent_drugs")
    Observable<BaseBean<List<DrugBean>>> getRecentDrugs(@Field("cid") int cid,
                                                  @Field("access_token") String accessToken,
                                                  @Field("uid") String uid);

    /**
     * The only form-encoded call here without access_token and uid. Its body contains drug_code
     * alone, or is empty if drug_code is null.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_drug_info")
    Observable<BaseBean<DrugBean>> getDrugInfo(@Field("drug_code") String drugCode);

    /**
     * Sends the ints cid, device_id and sex, plus String name, patient name and birthday fields.
     * The reply is an EquipmentBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/handle_device_member_new")
    Observable<BaseBean<EquipmentBean>> handleDeviceMember(@Field("cid") int cid,
                                                     @Field("device_id") int deviceId,
                                                     @Field("my_device_name") String myDeviceName,
                                                     @Field("patient_name") String patientName,
                                                     @Field("birthday") String birthday,
                                                     @Field("sex") int sex,
                                                     @Field("access_token") String accessToken,
                                                     @Field("uid") String uid);

    /**
     * Parameter order is access_token, uid, device_id, as in getPhonePushSettings. This call,
     * however, returns a list of NoticeEmailBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/emailGetAllInfo")
    Observable<BaseBean<List<NoticeEmailBean>>> getEmailPushSettings(@Field("access_token") String accessToken,
                                                               @Field("uid") String uid,
                                                               @Field("device_id") int deviceId);

    /**
     * push_id is a single String here, unlike the push_ids field of getPushDetailSettings.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushEmailDisplay")
    Observable<BaseBean<List<EmailBean>>> getPushEmailDisplay(@Field("push_id") String pushId,
                                                        @Field("access_token") String accessToken,
                                                        @Field("uid") String uid);

    /**
     * equipment_series comes last, after the credentials, and is omitted from the body if null.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushAdmin")
    Observable<BaseBean<List<DeviceBean>>> getPushAdminDevices(@Field("access_token") String accessToken,
                                                         @Field("uid") String uid,
                                                         @Field("equipment_series") String equipmentSeries);

    /**
     * Credentials only; the reply is a list of AddDeviceBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/addDeviceList")
    Observable<BaseBean<List<AddDeviceBean>>> getAddableDevices(@Field("access_token") String accessToken,
                                                          @Field("uid") String uid);

    /**
     * The Kang bind sends device_sn and patient_id, whereas bindDevice sends product_sn with time
     * zone fields. Both parse the reply as EquipmentBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/bundleDevice")
    Observable<BaseBean<EquipmentBean>> bindKangDevice(@Field("patient_id") String patientId,
                                                 @Field("device_sn") String deviceSn,
                                                 @Field("my_device_name") String myDeviceName,
                                                 @Field("access_token") String accessToken,
                                                 @Field("uid") String uid);

    /**
     * Same shape as resetDevice: the int device_id is always sent with credentials, and the reply
     * is an EquipmentBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/reboot_device")
    Observable<BaseBean<EquipmentBean>> rebootDevice(@Field("device_id") int deviceId,
                                               @Field("access_token") String accessToken,
                                               @Field("uid") String uid);

    /**
     * Returns a bare list of ClockBean. getKangAlarms, on a different route, returns the wrapping
     * ClockListBean for the same kang_device_id.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/getKangDeviceAllAlarmsNotDetail")
    Observable<BaseBean<List<ClockBean>>> getKangAlarmsBrief(@Field("access_token") String accessToken,
                                                       @Field("uid") String uid,
                                                       @Field("kang_device_id") String kangDeviceId);

    /**
     * Same parameter order as the other phone notice calls. The reply is a list of
     * NoticeSmsModeBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/phoneGetTemplateInfo")
    Observable<BaseBean<List<NoticeSmsModeBean>>> getPhonePushTemplates(@Field("access_token") String accessToken,
                                                                  @Field("uid") String uid,
                                                                  @Field("device_id") int deviceId);

    /**
     * e_chao_t and e_lou_t are Strings and can be omitted when null. is_e_chao and is_e_lou are
     * ints and always sent.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/emailPushSetALL")
    Observable<BaseBean<JsonBean>> setAllEmailPush(@Field("access_token") String accessToken,
                                             @Field("uid") String uid,
                                             @Field("device_id") int deviceId,
                                             @Field("e_chao_t") String eChaoT,
                                             @Field("e_lou_t") String eLouT,
                                             @Field("is_e_chao") int isEChao,
                                             @Field("is_e_lou") int isELou);

    /**
     * Mirrors setAllEmailPush with p_ prefixed fields and adds a String template at the end. A
     * null template leaves that field out of the body.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/phonePushSetALL")
    Observable<BaseBean<JsonBean>> setAllPhonePush(@Field("access_token") String accessToken,
                                             @Field("uid") String uid,
                                             @Field("device_id") int deviceId,
                                             @Field("p_chao_t") String pChaoT,
                                             @Field("p_lou_t") String pLouT,
                                             @Field("is_p_chao") int isPChao,
                                             @Field("is_p_lou") int isPLou,
                                             @Field("template") String template);

    /**
     * Lists bound users for an int device_id; the reply element type is BoundUserBean, the same
     * type setUserRole and setAdminRole return.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_device_bundle_list")
    Observable<BaseBean<List<BoundUserBean>>> getDeviceBundledUsers(@Field("device_id") int deviceId,
                                                              @Field("access_token") String accessToken,
                                                              @Field("uid") String uid);

    /**
     * Same final path segment as getDeviceBundledUsers but under the Kang route, and it takes a
     * String kang_device_id.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/get_device_bundle_list")
    Observable<BaseBean<List<BoundUserBean>>> getKangBundledUsers(@Field("kang_device_id") String kangDeviceId,
                                                            @Field("access_token") String accessToken,
                                                            @Field("uid") String uid);


    /**
     * Body-only call: the converter serializes AddAlarmLogBean, and the reply is the generic
     * JsonBean.
     */
    @POST("index.php?s=/Kang/KangDevice/addAlarmLogs")
    Observable<BaseBean<JsonBean>> addAlarmLogs(@Body AddAlarmLogBean addAlarmLogBean);

    /**
     * Ten String settings precede the int device_id. Null ones are dropped, so a caller can update
     * some settings and omit others, but positional mistakes among the Strings compile silently.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/device_params")
    Observable<BaseBean<DateTimeFormatBean>> updateDeviceParams(@Field("alarm_voice") String alarmVoice,
                                                          @Field("date_format") String dateFormat,
                                                          @Field("language") String language,
                                                          @Field("time_format") String timeFormat,
                                                          @Field("time_out") String timeOut,
                                                          @Field("omitting") String omitting,
                                                          @Field("time_zone") String timeZone,
                                                          @Field("unfazed_end") String unfazedEnd,
                                                          @Field("unfazed_start") String unfazedStart,
                                                          @Field("unfazed_switch") String unfazedSwitch,
                                                          @Field("device_id") int deviceId,
                                                          @Field("access_token") String accessToken,
                                                          @Field("uid") String uid);

    /**
     * Sends and receives GetParamValueBean, so one bean can be posted back after editing the
     * values it was read into.
     */
    @POST("index.php?s=/Home/Device/setParamValue")
    Observable<BaseBean<GetParamValueBean>> setDeviceParamValue(@Body GetParamValueBean getParamValueBean);

    /**
     * The request type is GetParamValueNetBean, but the reply is GetParamValueBean. The Kang
     * getter uses GetParamValueBean for both, so request objects are not interchangeable between
     * the two getters.
     */
    @POST("index.php?s=/Home/Device/getParamValue")
    Observable<BaseBean<GetParamValueBean>> getDeviceParamValue(@Body GetParamValueNetBean getParamValueNetBean);

    /**
     * The request body is a SetMedicationBody and the payload is a SetMedicationBean. Compare
     * modifyDevicePlan, which sends plan data as form fields and returns MedicationBean.
     */
    @POST("index.php?s=/Home/Device/edit_device_plan")
    Observable<BaseBean<SetMedicationBean>> editDevicePlan(@Body SetMedicationBody setMedicationBody);

    //==================获取历史设备列表
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/get_history_device")
    Observable<BaseBean<HistoryAllBean>> getDeviceHistory(@Field("access_token") String accessToken,
                                                    @Field("uid") String uid,
                                                    @Field("page") String page,
                                                    @Field("num") String num);

    /**
     * page and num are ints and always sent here, whereas getDeviceHistory takes them as Strings.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/listEmergencyContact")
    Observable<BaseBean<ContactBean>> listEmergencyContacts(@Field("access_token") String accessToken,
                                                      @Field("uid") String uid,
                                                      @Field("device_id") int deviceId,
                                                      @Field("page") int page,
                                                      @Field("num") int num);

    /**
     * Targets a contact by contact_guid alone, without a device_id. The name and mobile Strings
     * are omitted if null.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/editEmergencyContact")
    Observable<BaseBean<ContactBean>> editEmergencyContact(@Field("access_token") String accessToken,
                                                     @Field("uid") String uid,
                                                     @Field("contact_guid") int contactGuid,
                                                     @Field("contact_name") String contactName,
                                                     @Field("mobile") String mobile);

    /**
     * Only contact_guid selects the row; the reply is typed as ContactBean like the other contact
     * calls.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/deleteEmergencyContact")
    Observable<BaseBean<ContactBean>> deleteEmergencyContact(@Field("access_token") String accessToken,
                                                       @Field("uid") String uid,
                                                       @Field("contact_guid") int contactGuid);

    /**
     * A new contact is tied to a device_id instead of a contact_guid. The guid comes back through
     * the ContactBean reply, not from the caller.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/User/addEmergencyContact")
    Observable<BaseBean<ContactBean>> addEmergencyContact(@Field("access_token") String accessToken,
                                                    @Field("uid") String uid,
                                                    @Field("device_id") int deviceId,
                                                    @Field("contact_name") String contactName,
                                                    @Field("mobile") String mobile);

    /**
     * The Kang counterpart of setDeviceParamValue, with the same bean type for request and reply.
     */
    @POST("index.php?s=/Kang/KangDevice/setParamValue")
    Observable<BaseBean<GetParamValueBean>> setKangParamValue(@Body GetParamValueBean getParamValueBean);

    /**
     * Unlike getDeviceParamValue, the request body here is a GetParamValueBean.
     */
    @POST("index.php?s=/Kang/KangDevice/getParamValue")
    Observable<BaseBean<GetParamValueBean>> getKangParamValue(@Body GetParamValueBean getParamValueBean);

    /**
     * Credentials only; returns a list of TimeZoneBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Device/getTimeZoneList")
    Observable<BaseBean<List<TimeZoneBean>>> getTimeZones(@Field("access_token") String accessToken,
                                                    @Field("uid") String uid);

    /**
     * e_id and push_id are Strings, so a null value omits that field. The reply is a list of
     * JsonBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushEmailEdit")
    Observable<BaseBean<List<JsonBean>>> editPushEmail(@Field("e_id") String eId,
                                                 @Field("push_id") String pushId,
                                                 @Field("access_token") String accessToken,
                                                 @Field("uid") String uid);

    /**
     * Posts to the same route as relieveKangDevice but never sends unbind_uid. The server tells
     * the two calls apart only by that field's absence.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/relieveDevice")
    Observable<BaseBean<M105ParamBean>> relieveKangDeviceByType(@Field("kang_device_id") String kangDeviceId,
                                                          @Field("clear_type") int clearType,
                                                          @Field("access_token") String accessToken,
                                                          @Field("uid") String uid);

    /**
     * unbind_uid is a primitive int, so it is always present, for example as "0". That presence is
     * the sole difference from relieveKangDeviceByType on the wire.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/relieveDevice")
    Observable<BaseBean<M105ParamBean>> relieveKangDevice(@Field("kang_device_id") String kangDeviceId,
                                                          @Field("clear_type") int clearType,
                                                          @Field("unbind_uid") int unbindUid,
                                                          @Field("access_token") String accessToken,
                                                          @Field("uid") String uid);

    /**
     * Sends e_id, email and push_id together. Each is a String and is dropped from the body when
     * null.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Home/Pushs/pushVifEmailAgain")
    Observable<BaseBean<List<JsonBean>>> sendEmailAgain(@Field("e_id") String eId,
                                                  @Field("email") String email,
                                                  @Field("push_id") String pushId,
                                                  @Field("access_token") String accessToken,
                                                  @Field("uid") String uid);

    /**
     * The route is used exactly as spelled; the whole NoticeEditPhoneBean is serialized as the
     * request body.
     */
    @POST("index.php?s=/Home/Device/phonePushSetNember")
    Observable<BaseBean<JsonBean>> phonePushSetNember(@Body NoticeEditPhoneBean noticeEditPhoneBean);

    /**
     * Email counterpart of phonePushSetNember: the body is a NoticeEditEmailBean and the reply is
     * the generic JsonBean.
     */
    @POST("index.php?s=/Home/Device/emailPushSetEmail")
    Observable<BaseBean<JsonBean>> emailPushSetEmail(@Body NoticeEditEmailBean noticeEditEmailBean);

    /**
     * Credentials only; returns a list of StatisticBean.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/countBox")
    Observable<BaseBean<List<StatisticBean>>> countBox(@Field("access_token") String accessToken,
                                                 @Field("uid") String uid);

    /**
     * Keyed by a String patient_id; the reply is a single StaticsRecordBean, not a list.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/countMixBox")
    Observable<BaseBean<StaticsRecordBean>> countMixBox(@Field("patient_id") String patientId,
                                                 @Field("access_token") String accessToken,
                                                 @Field("uid") String uid);

    /**
     * A single-parameter body call. setKangParamList posts a list bean to a separate route, and
     * both parse the reply as M105ParamBean.
     */
    @POST("index.php?s=/Kang/KangDevice/setParam")
    Observable<BaseBean<M105ParamBean>> setKangParam(@Body SetParamBean setParamBean);

    /**
     * Uses its own route and SetParamListBean body, but returns the same M105ParamBean as
     * setKangParam.
     */
    @POST("index.php?s=/Kang/KangDevice/setParamList")
    Observable<BaseBean<M105ParamBean>> setKangParamList(@Body SetParamListBean setParamListBean);

    /**
     * Same fields as getKangAlarmsBrief, but the payload is one ClockListBean rather than a bare
     * list.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/getKangDeviceAllAlarms")
    Observable<BaseBean<ClockListBean>> getKangAlarms(@Field("access_token") String accessToken,
                                                @Field("uid") String uid,
                                                @Field("kang_device_id") String kangDeviceId);

    /**
     * Returns one ClockBean, the same type that editAlarms and updateAlarmStatus send as their
     * request body.
     */
    @FormUrlEncoded
    @POST("index.php?s=/Kang/KangDevice/next_alarm")
    Observable<BaseBean<ClockBean>> getNextKangAlarm(@Field("access_token") String accessToken,
                                                @Field("uid") String uid,
                                                @Field("kang_device_id") String kangDeviceId);

    /**
     * Sends a ClockBean and receives a ClockListBean, so the reply has the list type rather than
     * echoing the single alarm.
     */
    @POST("index.php?s=/Kang/KangDevice/editAlarm")
    Observable<BaseBean<ClockListBean>> editAlarms(@Body ClockBean clockBean);

    /**
     * Same request and reply types as editAlarms; only the route differs.
     */
    @POST("index.php?s=/Kang/KangDevice/updateAlarmStatus")
    Observable<BaseBean<ClockListBean>> updateAlarmStatus(@Body ClockBean clockBean);

    /**
     * The PushInfoBean request is serialized as the body, and the reply is parsed as
     * M105ClockBean.
     */
    @POST("index.php?s=/Kang/KangDevice/getPushInfo")
    Observable<BaseBean<M105ClockBean>> getPushInfo(@Body PushInfoBean pushInfoBean);
}
