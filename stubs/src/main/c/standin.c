/*
 * Stand-in for the maker's native search library, which can't be had: each native method hands its
 * call to stubs.StandIn. A LocalIndex's nativeSelf holds a global reference to its folder.
 */
#include <jni.h>
#include <stdint.h>

#define SDK(type, name) JNIEXPORT type JNICALL Java_com_algolia_search_offline_core_Sdk_##name
#define INDEX(type, name) JNIEXPORT type JNICALL Java_com_algolia_search_offline_core_LocalIndex_##name
#define S "Ljava/lang/String;"
#define O "Ljava/lang/Object;"

static jclass standIn;
static jmethodID call, intValue;

static jfieldID self(JNIEnv *e, jobject s) {
	return (*e)->GetFieldID(e, (*e)->GetObjectClass(e, s), "nativeSelf", "J");
}

static jobject go(JNIEnv *e, jobject s, const char *name, jobject a, jobject b, jboolean z, jobject c) {
	jobject dir = (jobject) (intptr_t) (*e)->GetLongField(e, s, self(e, s));
	return (*e)->CallStaticObjectMethod(e, standIn, call, s, dir, (*e)->NewStringUTF(e, name), a, b, z, c);
}

static jint number(JNIEnv *e, jobject result) {
	return result ? (*e)->CallIntMethod(e, result, intValue) : -1;
}

SDK(jint, init)(JNIEnv *e, jobject s, jobject a, jobject b) { return number(e, go(e, s, "initSdk", a, b, 0, 0)); }
SDK(void, term)(JNIEnv *e, jobject s) {}
SDK(jobject, getVersionString)(JNIEnv *e, jobject s) { return (*e)->NewStringUTF(e, "stand-in 1.0"); }

INDEX(void, init)(JNIEnv *e, jobject s, jobject a, jobject b, jobject c) {
	jobject dir = (*e)->NewGlobalRef(e, go(e, s, "init", a, b, 0, c));
	(*e)->SetLongField(e, s, self(e, s), (jlong) (intptr_t) dir);
}

INDEX(void, term)(JNIEnv *e, jobject s) {
	(*e)->DeleteGlobalRef(e, (jobject) (intptr_t) (*e)->GetLongField(e, s, self(e, s)));
}

INDEX(jboolean, exists)(JNIEnv *e, jobject s) { return number(e, go(e, s, "exists", 0, 0, 0, 0)); }
INDEX(jobject, getSettings)(JNIEnv *e, jobject s) { return go(e, s, "getSettings", 0, 0, 0, 0); }
INDEX(jobject, search)(JNIEnv *e, jobject s, jobject a) { return go(e, s, "search", a, 0, 0, 0); }
INDEX(jobject, browse)(JNIEnv *e, jobject s, jobject a) { return go(e, s, "browse", a, 0, 0, 0); }
INDEX(jobject, getObjects)(JNIEnv *e, jobject s, jobject a, jobject b) { return go(e, s, "getObjects", a, b, 0, 0); }
INDEX(jobject, searchForFacetValues)(JNIEnv *e, jobject s, jobject a, jobject b, jobject c) {
	return go(e, s, "searchForFacetValues", a, b, 0, c);
}

/* build's signature differs from part to part: JNI_OnLoad binds the one the class has. */
static jint build(JNIEnv *e, jobject s, jobject a, jobject b, jboolean z, jobject c) {
	return number(e, go(e, s, "build", a, b, z, c));
}
static jint buildQueries(JNIEnv *e, jobject s, jobject a, jobject b, jboolean z) {
	return number(e, go(e, s, "build", a, b, z, 0));
}
static jobject buildResponse(JNIEnv *e, jobject s, jobject a, jobject b, jboolean z, jobject c) {
	return go(e, s, "build", a, b, z, c);
}

static JNINativeMethod builds[] = {
	{"build", "(" S "[" S "Z[" S ")I", build}, {"build", "(" S "[" S "Z)I", buildQueries},
	{"build", "(" S "[" S "Z[" S ")Lcom/algolia/search/offline/core/Response;", buildResponse},
};

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
	JNIEnv *e;
	(*vm)->GetEnv(vm, (void **) &e, JNI_VERSION_1_6);
	standIn = (*e)->NewGlobalRef(e, (*e)->FindClass(e, "stubs/StandIn"));
	call = (*e)->GetStaticMethodID(e, standIn, "call", "(" O "Ljava/io/File;" S O O "Z" O ")" O);
	intValue = (*e)->GetMethodID(e, (*e)->FindClass(e, "java/lang/Integer"), "intValue", "()I");
	jclass localIndex = (*e)->FindClass(e, "com/algolia/search/offline/core/LocalIndex");
	for (int i = 0; i < 3; i++) {
		(*e)->RegisterNatives(e, localIndex, builds + i, 1);
		(*e)->ExceptionClear(e);
	}
	return JNI_VERSION_1_6;
}
